package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.regex.Pattern;

public class AppKiller {

    public static void killProcesses(Context context, List processesList) {
        killProcessList(context, processesList);
    }

    public static void killProcessList(Context context, List<AppInfo> processList) {
        String packageName;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppInfo process : processList) {
            packageName = process.getPackageName();
            // skip protected packages and this app itself
            if (!(packageName == null || ProtectedPackages.getPackages().contains(packageName) || packageName.equals(context.getPackageName()))) {
                try {
                    activityManager.killBackgroundProcesses(packageName);
                } catch (Exception e2) {
                    Logger2.log(new Object[]{"AppKillManager", e2.toString()});
                }
            }
        }
    }
    public interface KillCallback {
        void onFinished();
    }
    public static void killProcessesAsync(final Context context, final List<AppInfo> list, final KillCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AppKiller.killProcesses(context, list);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }
    public static String validatePackageName(String packageName) {
        String packageName2 = new String(packageName);
        if (packageName2.startsWith(AppContext.getInstance().getFilesDir().getPath())) {
            packageName2 = packageName2.trim().split("/")[3];
        }
        return Pattern.matches("[a-z_.0-9]+", new String(packageName2)) ? packageName : null;
    }
}
