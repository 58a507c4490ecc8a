/*
 * Manages app-wide overlay windows as static singletons attached to one cached WindowManager.
 * These are the small floating ball, the zoom view, the full-screen big view and dialog, the gold
 * view, the magnifier tip and the top and bottom views. Each show method creates its view and
 * layout params once; on API 23+ it adds the view only if overlay permission is granted. Remove
 * methods detach the view and clear its field so the next show builds it again, while most params
 * objects survive for reuse. The class also reports memory use from /proc/meminfo and
 * ActivityManager, and checks whether the small ball lies over the rocket launcher.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.floatview.DialogGoldView;
import com.cyrelor.word.modules.floatview.DialogView;
import com.cyrelor.word.modules.floatview.FloatWindowBigView;
import com.cyrelor.word.modules.floatview.FloatWindowSmallView;
import com.cyrelor.word.modules.floatview.FloatWindowZoomView;
import com.cyrelor.word.modules.floatview.RocketLauncher;
import com.cyrelor.word.modules.floatview.WaterWaveProgress;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 全局悬浮窗口工具类
 */

public class SuspensionHelper {
    /**
     * 用于在屏幕上添加或移除悬浮窗口的参数
     */
    public static WindowManager.LayoutParams smallWindowParams;

    /**
     * Built on the first showBigWindow and kept after removeBigWindow, so later big windows reuse
     * it.
     */
    public static WindowManager.LayoutParams bigParams;

    /**
     * 悬浮窗口小悬浮球
     */
    public static FloatWindowSmallView smallWindow;

    /**
     * Non-null while a big view is held; cleared after removal or when overlay permission is
     * missing.
     */
    public static FloatWindowBigView bigWindow;

    /**
     * 获取ActivityManager服务的实例
     */
    public static ActivityManager activityManager;

    /**
     * 水波纹效果
     */
    public static WaterWaveProgress waterWaveView;

    /**
     * 全局的WindowManager参数
     */
    public static WindowManager windowManager;

    /**
     * 记录窗口尺寸参数
     */
    public static WindowManager.LayoutParams zoomParams;

    /**
     * 悬浮放大镜
     */
    public static FloatWindowZoomView zoomWindow;

    /**
     * 用于小悬浮球放大镜
     */
    public static WindowManager.LayoutParams magnifierParams;

    /**
     * 放大镜的引用
     */
    public static View magnifierView;



    /**
     * 顶部操作窗口的View
     */
    public static View topView;

    /**
     * 底部操作窗口的View
     */
    public static View bottomView;

    /**
     * 记录火箭发射效果
     */
    public static RocketLauncher rocketLauncher;


    /**
     * 展示一个 dialog
     *
     * @param context 上下文
     * @param title 标题
     * @param subtitle 副标题
     * @param descriptionStr 内容描述
     * @param imageResId 图片资源id
     * @param rightButtonText 右侧按钮文本
     * @param confirmCallback callback
     */
    public static void showDialog(Context context, String title, String subtitle, String descriptionStr, int imageResId, String rightButtonText, AppDialogs.ConfirmCallback confirmCallback) {
        // A dialog is built only when none is held, so a second call while one is shown keeps the
        // first content.
        WindowManager windowManager = getWindowManager(context);
        if (dialogWindow == null) {
            dialogWindow = new DialogView(context);
            dialogWindow.setContent(title, subtitle, descriptionStr, imageResId, rightButtonText, confirmCallback);
            // Params are built once and reused; removeDialog clears only the view.
            if (dialogParams == null) {
                dialogParams = new WindowManager.LayoutParams();
                dialogParams.x = 0;
                dialogParams.y = 0;
                // API 26+ requires TYPE_APPLICATION_OVERLAY for app overlays, so TYPE_PHONE is
                // used only on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    dialogParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    dialogParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                dialogParams.format = PixelFormat.RGBA_8888;
                dialogParams.gravity = Gravity.LEFT | Gravity.TOP;
                // Fills the whole screen, anchored at the top-left corner 0,0.
                dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // On API 23+ without overlay permission the view is dropped, so the next call starts
            // over. Below API 23 it is always added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    windowManager.addView(dialogWindow, dialogParams);
                } else {
                    dialogWindow = null;
                }
            } else {
                windowManager.addView(dialogWindow, dialogParams);
            }
        }
    }

    /**
     * Non-null only while a dialog built by showDialog is held; removeDialog clears it.
     */
    public static DialogView dialogWindow;
    /**
     * Created with the first dialog and never cleared, so all later dialogs share it.
     */
    public static WindowManager.LayoutParams dialogParams;

    /**
     * 显示悬浮球显示在桌面上
     *
     * @param context 上下文
     */

    public static void showSmallWindow(Context context) {
        // The screen size is read on every call but used only when the params are first built.
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
            smallWindow = new FloatWindowSmallView(context);
            // Caches the wave view for other code; a maximum of 100 makes its progress a
            // percentage.
            waterWaveView = smallWindow.findViewById(R.id.waterWaveProgress);
            waterWaveView.setMaxProgress(100);
            if (smallWindowParams == null) {
                smallWindowParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // Not focusable and not touch-modal, so key input stays elsewhere and touches
                // outside the ball reach the windows below.
                smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallWindowParams.width = FloatWindowSmallView.smallWidth;
                smallWindowParams.height = FloatWindowSmallView.smallHeight;
                // Puts the ball's left edge at the right screen edge, halfway down; a 1080x1920
                // screen gives x 1080, y 960.
                smallWindowParams.x = screenWidth;
                smallWindowParams.y = screenHeight / 2;

            }
            // The same params object is passed to the view and to addView.
            smallWindow.setParams(smallWindowParams);
            // Unlike the dialog and big view, a denied permission leaves smallWindow set but
            // unattached, so later calls only change its visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    windowManager.addView(smallWindow, smallWindowParams);
                }
            } else {
                windowManager.addView(smallWindow, smallWindowParams);
            }
        }else {
            // On reuse, the wave progress is shown only when DeviceCheck.isDeviceSupported()
            // returns false.
            if (!DeviceCheck.isDeviceSupported()){
                smallWindow.showWaveProgress();
            }
            smallWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建一个大悬浮球。
     *
     * @param context 上下文
     */
    public static void showZoomWindow(Context context) {
        // Sends an analytics event on every call, even when the zoom window already exists.
        Analytics.track("external_show", Pair.create("suspension", "悬浮球"));
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (zoomWindow == null) {
            zoomWindow = new FloatWindowZoomView(context);
            if (zoomParams == null) {
                zoomParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    zoomParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    zoomParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                zoomParams.format = PixelFormat.RGBA_8888;
                zoomParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                zoomParams.gravity = Gravity.LEFT | Gravity.TOP;
                zoomParams.width = FloatWindowZoomView.zoomWidth;
                zoomParams.height = FloatWindowZoomView.zoomHeight;
                // Aligns the right edge with the screen edge: a 1080-wide screen and a zoom width
                // of 200 give x 880.
                zoomParams.x = screenWidth - zoomParams.width;
                zoomParams.y = screenHeight / 2;
            }
            zoomWindow.setParams(zoomParams);
            // As with the small ball, a denied permission leaves zoomWindow set but never
            // attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    windowManager.addView(zoomWindow, zoomParams);
                }
            } else {
                windowManager.addView(zoomWindow, zoomParams);
            }
        }else {
            zoomWindow.setVisibility(View.VISIBLE);
        }

    }



    public static void showBigWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (bigWindow == null) {
            bigWindow = new FloatWindowBigView(context);
            if (bigParams == null) {
                bigParams = new WindowManager.LayoutParams();
                bigParams.x = 0;
                bigParams.y = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    bigParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    bigParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                bigParams.format = PixelFormat.RGBA_8888;
                bigParams.gravity = Gravity.LEFT | Gravity.TOP;
                bigParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                bigParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    windowManager.addView(bigWindow, bigParams);
                } else {
                    bigWindow = null;
                }
            } else {
                windowManager.addView(bigWindow, bigParams);
            }
        }
    }

    /**
     * 移除大悬浮球
     *
     * @param context 上下文
     */
    public static void removeBigWindow(Context context) {
        // Removes the view only while it is attached (its window token is non-null); an unattached
        // view stays in the field.
        if (bigWindow != null){
            if (bigWindow.getWindowToken() != null){
                WindowManager windowManager = getWindowManager(context);
                windowManager.removeView(bigWindow);
                bigWindow = null;
            }

        }
    }

    /**
     * 隐藏大悬浮球。
     *
     * @param context 上下文
     */
    public static void hideZoomWindow(Context context) {
        // Hiding keeps the view attached and the field set, so showZoomWindow only has to make it
        // visible again.
        if (zoomWindow != null) {
            if (zoomWindow.getWindowToken() != null){
                zoomWindow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏小悬浮球。
     *
     * @param context 上下文
     */
    public static void hideSmallWindow(Context context) {
        if (smallWindow != null) {
            if (smallWindow.getWindowToken() != null){
                smallWindow.setVisibility(View.GONE);
            }
        }
    }

    public static void removeDialog(Context context) {
        if (dialogWindow != null){
            if (dialogWindow.getWindowToken() != null){
                WindowManager windowManager = getWindowManager(context);
                windowManager.removeView(dialogWindow);
                dialogWindow = null;
            }
        }
    }
    /**
     * Both rocket methods do nothing while rocketLauncher is null; this class never assigns it.
     */
    public static void hideRocket(Context context) {

        if (rocketLauncher != null) {
            rocketLauncher.setVisibility(View.GONE);
        }
    }

    public static void showRocket(Context context) {

        if (rocketLauncher != null) {
            rocketLauncher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as removeDialog: the view is detached and cleared only while it has a window
     * token.
     */
    public static void removeGoldView(Context context) {
        if (goldWindow != null){
            if (goldWindow.getWindowToken() != null){
                WindowManager windowManager = getWindowManager(context);
                windowManager.removeView(goldWindow);
                goldWindow = null;
            }
        }
    }

    /**
     * 获取WindowManager服务，WindowManager用于控制窗口的显示与隐藏。
     */
    public static WindowManager getWindowManager(Context context) {
        // Cached from the first Context passed in; contexts given on later calls are ignored.
        if (windowManager == null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 显示放大镜提示窗口
     *
     * @param context 上下文
     */
    public static void showMagnifier(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        if (magnifierView == null) {
            //创建放大镜提示窗体
            magnifierView = LayoutInflater.from(context).inflate(
                    R.layout.view_move_magnifier_tips, null);

            if (magnifierParams == null) {
                magnifierParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    magnifierParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    magnifierParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                magnifierParams.format = PixelFormat.RGBA_8888;
                magnifierParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                magnifierParams.gravity = Gravity.LEFT | Gravity.TOP;
                // A 100 dp square whose top-left corner sits at the screen centre; 1080x1920 gives
                // x 540, y 960.
                magnifierParams.width = SuspensionHelper.dpToPx(100);
                magnifierParams.height = SuspensionHelper.dpToPx(100);
                magnifierParams.x = screenWidth / 2;
                magnifierParams.y = screenHeight / 2;
            }
            magnifierView.setLayoutParams(magnifierParams);
            windowManager.addView(magnifierView, magnifierParams);
        }
    }

    /**
     * 移除放大镜提示
     *
     * @param context 上下文
     */
    public static void removeMagnifier(Context context) {
        WindowManager windowManager = getWindowManager(context);
        if (magnifierView != null) {
            // Clearing the params too makes the next showMagnifier rebuild them with the current
            // screen size.
            windowManager.removeView(magnifierView);
            magnifierView = null;
            magnifierParams = null;
        }
    }

    /**
     * 移除顶部与底部的操作窗口
     *
     * @param context 上下文
     */
    public static void removeOverlayViews(Context context) {
        WindowManager windowManager = getWindowManager(context);
        if (topView != null) {
            // The top and bottom views are removed independently, and each field is cleared after
            // its own removal.
            windowManager.removeView(topView);
            topView = null;
        }
        if (bottomView != null) {
            windowManager.removeView(bottomView);
            bottomView = null;
        }
    }

    /**
     * dp转pixel
     */
    public static int dpToPx(int dp) {
        // Uses the system display density and rounds to the nearest pixel: 100 dp at density 2.625
        // is 262.5, and adding 0.5 then truncating gives 263.
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return px;
    }

    /**
     * 获取ActivityManager服务的实例
     */
    public static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    /**
     * 计算当前内存占比
     *
     * @param context 上下文
     * @return 小于100数字
     */
    public static int getMemoryUsagePercent(Context context) {
        // Only the first line of /proc/meminfo is read, which is expected to hold MemTotal in kB.
        String tag = "/proc/meminfo";
        String firstline = null;
        int mTotal = 0;
        // Returned unchanged as 50 if the file cannot be read.
        int mFree = 50;
        try {
            FileReader fr = new FileReader(tag);
            BufferedReader br = new BufferedReader(fr, 2048);
            firstline = br.readLine();
            firstline = firstline.substring(firstline.indexOf("MemTotal:"));
            br.close();
            // Stripping every non-digit turns "MemTotal: 3825660 kB" into 3825660.
            mTotal = Integer.parseInt(firstline.replaceAll("\\D+", ""));
            // availMem is in bytes; dividing by 1024 gives kB, the same unit as MemTotal.
            long availableText = getAvailMemory(context) / 1024; //获取当前可用内存，单位为KB
            long mUsed = mTotal - availableText;
            // With a total of 4000000 kB and 1000000 kB available, 3000000 kB is used, giving 75.
            // Only IOException is caught here; other exceptions reach the caller.
            mFree = (int) (((float)mUsed / mTotal) * 100); //已用内存占比
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFree;
    }

    /**
     * Not created in this class; removeGoldView detaches it and clears the field.
     */
    public static DialogGoldView goldWindow;

    /**
     * 获取当前可用内存
     *
     * @param context 上下文
     * @return 当前可用内存大小，单位为字节
     */
    public static long getAvailMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Fills mi with current figures; availMem is read from it below.
        SuspensionHelper.getActivityManager(context).getMemoryInfo(mi);
        return mi.availMem;
    }

    public static void updateRocketLauncher(){
        if (rocketLauncher != null){
            // Marks the launcher active exactly when isSmallWindowOverRocket holds, and does
            // nothing while the launcher is null.
            rocketLauncher.setActive(isSmallWindowOverRocket());
        }
    }

    public static boolean isSmallWindowOverRocket() {
        // True when the ball lies strictly inside the launcher image's horizontal span and its
        // bottom edge is below the image's top. Example: image x 400, width 300; ball x 450, width
        // 150, so 450>400 and 600<700; ball bottom 1700 > image top 1600 gives true. Both
        // smallWindowParams and rocketLauncher must be non-null.
        if (smallWindowParams.x > rocketLauncher.getImgParX() && smallWindowParams.x + smallWindowParams.width < rocketLauncher.getImgParX() + rocketLauncher.getImgWidth() && smallWindowParams.y + smallWindowParams.height > rocketLauncher.getImgParY()){
            return true;
        }
        return false;
    }

}
