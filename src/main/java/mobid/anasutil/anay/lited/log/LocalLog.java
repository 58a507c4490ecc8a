/*
 * Gates Android logcat output behind two flags and prefixes each message with a timestamp and a
 * tag found on the calling stack. Output is on when LOG_PRINTABLE is set through setDebugMod or
 * when checkDebug is true. checkDebug is set later by a background task that looks for a marker
 * file on external storage. Each level method comes in a plain and a format form, and checks the
 * flags before calling makeMessage, so disabled calls skip both formatting and the stack walk.
 */
package mobid.anasutil.anay.lited.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fentalix.earn.common.log.LocalLogAnnoTag;
import com.vellaren.stats.BackgroundExecutor;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public class LocalLog {
    public static boolean LOG_PRINTABLE; //是否需要打印LOG
    public static String TAG = "paz";

    /**
     * checkExternalDebug returns false at once, so checkDebug stays false until the background
     * task runs; messages logged before then are dropped unless LOG_PRINTABLE is set.
     */
    public static boolean checkDebug = checkExternalDebug();
    public static boolean checkExternalDebug() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File moooooon = new File(Environment.getExternalStorageDirectory(),"moooooon");
                    // Any exception is swallowed, which leaves checkDebug at its current value.
                    checkDebug = moooooon.exists();
                }catch (Exception ex) {
                }
            }
        });
        return false;
    }

    public static void setDebugMod(boolean debugMod) {
        LOG_PRINTABLE = debugMod;
    }
    public static boolean isDebugMod() {
        // Unlike getDebugMod, this also counts the marker-file flag.
        return LOG_PRINTABLE || checkDebug;
    }
    public static boolean getDebugMod() {
        return LOG_PRINTABLE;
    }
    public static void setGlobalTag(String tag) {
        TAG = tag;
    }
    public static void v(String msg) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.v(TAG, makeMessage(msg));
        }
    }

    public static void v(String format, Object... args) {
        if (LOG_PRINTABLE || checkDebug) {
            // String.format runs only when output is enabled, so a bad format string throws only
            // in that case.
            Log.v(TAG, makeMessage(String.format(format, args)));
        }
    }

    public static void d(String msg) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.d(TAG, makeMessage(msg));
        }
    }

    public static void d(String format, Object... args) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.d(TAG, makeMessage(String.format(format, args)));
        }
    }

    public static void i(String msg) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.i(TAG, makeMessage(msg));
        }
    }

    public static void i(String format, Object... args) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.i(TAG, makeMessage(String.format(format, args)));
        }
    }

    public static void w(String msg) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.w(TAG, makeMessage(msg));
        }
    }

    public static void w(String format, Object... args) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.w(TAG, makeMessage(String.format(format, args)));
        }
    }

    public static void e(String msg) {
        if (LOG_PRINTABLE || checkDebug) {
            Log.e(TAG, makeMessage(msg));
        }
    }

    public static void e(String format, Object... args) {
        if (LOG_PRINTABLE  || checkDebug) {
            Log.e(TAG, makeMessage(String.format(format, args)));
        }
    }

    public static String makeMessage(Object msg) {
        String tag = null;
        try {
            // The captured stack starts with makeMessage itself, then the level method, then its
            // caller, so the first frames searched are this class's own methods.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();

            // At most 64 frames are examined.
            int max = 64, it = 0;

            for (StackTraceElement ele : stackTraceElements) {
                if (it++ >= max) {
                    break;
                }
                // A ClassNotFoundException from any frame is caught outside the loop, which ends
                // the search and leaves tag null.
                Class<?> cls = Class.forName(ele.getClassName());

                // log可以在方法上面加@LocalLogTag注解来补偿一下，没有的话，再根据类来获取
                try {
                    // The lookup passes no parameter types, so only no-argument methods match; for
                    // other methods NoSuchMethodException is ignored and the class annotation is
                    // checked instead.
                    Method m = cls.getDeclaredMethod(ele.getMethodName());
                    if (m != null) {
                        Annotation[] annotations = m.getDeclaredAnnotations();
                        for (Annotation ann : annotations) {
                            if (ann instanceof LocalLogAnnoTag) {
                                tag = ((LocalLogAnnoTag)ann).value();
                                break;
                            }
                        }
                        if (tag != null) {
                            break;
                        }
                    }
                } catch (NoSuchMethodException err) {
                }

                // The first frame whose method or class carries the annotation supplies the tag,
                // and the method annotation takes precedence.
                if (cls.isAnnotationPresent(LocalLogAnnoTag.class)) {
                    Annotation ann = cls.getAnnotation(LocalLogAnnoTag.class);
                    tag = ((LocalLogAnnoTag)ann).value();
                    break;
                }
            }

        } catch (ClassNotFoundException e) {
        }

        if (tag == null) {
            // With no tag found, a message "hi" comes out as "[time] [?] hi".
            tag = "?";
        }

        long time = System.currentTimeMillis();
        String formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(time);

        if (tag == null || TextUtils.isEmpty(tag)) {
            return "[" + formatDate + "] " + msg;
        } else {
            return "[" + formatDate + "] [" + tag + "] " + msg;
        }
    }
}
