/*
 * Runs a draggable floating ball that lives in its own WindowManager window and is moved by
 * rewriting windowParams and calling updateViewLayout. A press records where the finger landed.
 * The first move swaps the ball for a rocket image, and from then on the window follows the
 * finger. On release, a shown rocket is launched. A press with no move instead snaps the ball to
 * the nearer side and hands over to the big window through SuspensionHelper. A launch runs
 * RocketAnimTask, which slides the window to the top, hides it briefly, puts the ball back at its
 * starting height and shows one of three dialogs in turn. setParams must be called before the
 * first touch, since every layout step writes into windowParams; the size, drag flag and status
 * bar height are static, so all instances share them.
 */
package com.cyrelor.word.modules.floatview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import app.core.Analytics;
import app.core.PrefsUtil;
import app.core.StatsUtil;
import app.core.SuspensionHelper;

public class FloatWindowSmallView extends LinearLayout {
    /**
     * Ball size taken from the layout params in the constructor and restored by refreshLayout when
     * a drag ends; being static, the last constructed view sets it for every instance.
     */
    public static int smallWidth;
    public static int smallHeight;
    /**
     * Rocket size from its layout params, used as the window size while the rocket is showing.
     */
    public int rocketWidth;
    public int rocketHeight;
    /**
     * True from ACTION_DOWN until ACTION_UP; refreshLayout uses it to choose between rocket form
     * and ball form.
     */
    public static boolean isDragging;
    /**
     * Finger position inside the view at press time, subtracted from the raw position so the same
     * point of the view stays under the finger.
     */
    public float touchLocalX;
    public float touchLocalY;
    /**
     * Raw press position, with y already reduced by the status bar height; compared with the last
     * position on release to detect a tap, and downRawY - touchLocalY gives the window top the
     * ball returns to.
     */
    public float downRawX;
    public float downRawY;
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float touchRawX;
    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float touchY;

    /**
     * Window params stored by setParams; this class changes x, y, width and height on that same
     * object in place and pushes them with updateViewLayout.
     */
    public WindowManager.LayoutParams windowParams;

    public WindowManager windowManager;

    /**
     * small window
     */
    public RelativeLayout smallWindowLayout;
    /**
     * 浮窗的火箭
     */
    public ImageView rocketImage;
    /**
     * The rocket that replaces the ball layout while dragging and during a launch, separate from
     * rocketImage, which is swapped with the wave progress.
     */
    public ImageView rocketImg;
    /**
     * 浮窗的水球
     */
    public WaterWaveProgress waterWaveProgress;
    /**
     * 循环次数
     */
    public int cycleIndex;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    public FloatWindowSmallView(Context context) {
        this(context,null);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the ball layout into this view and reads sizes from the children's layout
        // params, which are pixel sizes only when the layout declares exact dimensions.
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small,this);
        smallWindowLayout = findViewById(R.id.small_window_layout);
        rocketImage = findViewById(R.id.img_rocket);
        smallWidth = smallWindowLayout.getLayoutParams().width;
        smallHeight = smallWindowLayout.getLayoutParams().height;
        rocketImg = findViewById(R.id.rocket_img);
        rocketWidth = rocketImg.getLayoutParams().width;
        rocketHeight = rocketImg.getLayoutParams().height;
        waterWaveProgress = findViewById(R.id.waterWaveProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every y value here is the raw y minus the status bar height; for example, raw y 830 with
        // an 80 px bar gives 750.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                touchLocalX = event.getX();
                touchLocalY = event.getY();
                //按下的时候 记录落点
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();

                touchRawX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动的时候刷新当前坐标，并更新悬浮窗位置
                touchRawX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                // The first move turns the ball into the rocket because isDragging is set and the
                // rocket is hidden; later moves skip that switch. refreshLayout also snaps x to an
                // edge, which moveWindow then overwrites with the finger position.
                refreshLayout();//切换成火箭
                moveWindow();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // After any move the rocket is showing, so a release after dragging launches it;
                // the other branch runs for a press that never switched to the rocket.
                if(rocketImg.getVisibility() == VISIBLE){
                    startRocketAnimation();
                    Analytics.logEvent("external_show", Pair.create("suspension","悬浮球加速动效"));
                }else {
                    // With isDragging now false, this restores the ball size and snaps the ball to
                    // the nearer side.
                    refreshLayout();//切换成普通
                    //手指抬起时 如果落点和最终位置是同一个则执行点按
                    if (downRawX == touchRawX && downRawY == touchY) {
                        resetSuspendState();
                        Analytics.logEvent("external_show", Pair.create("suspension","悬浮窗"));
                    }
                }
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * Reads the internal status_bar_height dimension by reflection once and caches it in the
     * static field; if the lookup throws, the value stays 0, positions go uncorrected and the
     * lookup is retried on the next call.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // 通过反射读取系统状态栏高度
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int dimenId = (Integer) localClass.getField("status_bar_height").get(localObject);
                statusBarHeight = getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void setParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public void showWaveProgress(){
        waterWaveProgress.setVisibility(VISIBLE);
        rocketImage.setVisibility(GONE);
    }

    /**
     * 加速动效
     */
    public final void startRocketAnimation(){
        new RocketAnimTask().execute();
    }

    /**
     * Lifts the window from the background thread, shows each step on the main thread, then resets
     * the ball and offers a dialog.
     */
    public class RocketAnimTask extends AsyncTask<Void,Void,Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // Each step lifts the window 100 px and publishes it; starting from y 750, that takes
            // 8 steps and ends at -50.
            while (windowParams.y > 0) {
                windowParams.y = windowParams.y - 100;
                publishProgress();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            // A null window token means the view is no longer attached, and updateViewLayout would
            // throw for a detached view.
            if (FloatWindowSmallView.this.getWindowToken() != null) {
                windowManager.updateViewLayout(FloatWindowSmallView.this, windowParams);
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Analytics.logEvent("external_show", Pair.create("suspension","speed_rear_window"));
            // Stores the launch time under phone_boost_time.
            StatsUtil.putLong("phone_boost_time",System.currentTimeMillis());
            smallWindowLayout.setVisibility(GONE);
            rocketImg.setVisibility(VISIBLE);
            SuspensionHelper.hideRocket(getContext());

            smallWindowLayout.setVisibility(GONE);
            rocketImg.setVisibility(GONE);
            // The ball stays hidden for 500 ms before it reappears, without blocking the main
            // thread.
            postDelayed(() -> {
                // By now isDragging is false, so refreshLayout restores the ball's size and
                // visibility. x is then snapped: with a 1080 px width, a last touch at x 600
                // exceeds 540 and puts the window at 1080. y returns to the top the ball had when
                // pressed.
                refreshLayout();
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                if (touchRawX > displayMetrics.widthPixels / 2) {
                    windowParams.x = displayMetrics.widthPixels;
                } else {
                    windowParams.x = 0;
                }
                windowParams.y = (int) (downRawY - touchLocalY);
                windowManager.updateViewLayout(FloatWindowSmallView.this, windowParams);

                waterWaveProgress.setVisibility(GONE);
                rocketImage.setVisibility(VISIBLE);
                rocketImage.setImageResource(R.drawable.green_rocket);

                // If more than 60000 ms have passed since the previous launch, the first message
                // is used, otherwise the second; the current time is then saved for the next
                // comparison.
                long value = (long) PrefsUtil.get(getContext(), "launcherTime", 0L);
                String info;
                if (System.currentTimeMillis() - value > 60000L) {
                    info = "已经清理干净咯~";
                } else {
                    info = "歇会再发射嘛~";
                }
                PrefsUtil.put(getContext(),"launcherTime",System.currentTimeMillis());
                // cycleIndex counts launches on this instance, so the dialogs rotate
                // ScanJunkActivity (0), WeChatCleanActivity (1) and VirusKillActivity (2); the
                // first launch and the fourth both show the ScanJunkActivity dialog.
                switch (cycleIndex % 3){
                    case 1:
                        SuspensionHelper.showDialog(getContext(),info,"发现大量微信垃圾","不包含聊天记录，请放心清理", R.drawable.icon_dialog_wechat,"立即查看",()->{
                            Analytics.logEvent("external_click", Pair.create("suspension_speed_rear_window","wechat"));
                            startActivityWithPermission(new Intent(getContext(), WeChatCleanActivity.class));
                        });
                        break;
                    case 2:
                        SuspensionHelper.showDialog(getContext(),info,"病毒查杀","建议马上优化", R.drawable.icon_dialog_deep,"立即清理",()->{
                            startActivityWithPermission(VirusKillActivity.createIntent(getContext()));
                        });
                        break;
                    case 0:
                        SuspensionHelper.showDialog(getContext(),info,"内存空间不足","建议深度优化", R.drawable.icon_dialog_junk,"立即清理",()->{
                            Analytics.logEvent("external_click", Pair.create("suspension_speed_rear_window","rubbish"));
                            startActivityWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                        });
                        break;
                }
                cycleIndex++;
            }, 500);
        }
    }

    public final void refreshLayout(){
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Switches to rocket form once per drag, giving the window the rocket size before the ball
        // layout is hidden; y becomes the ball's top at press time and is applied by the final
        // updateViewLayout.
        if(isDragging && rocketImg.getVisibility() != VISIBLE){
            windowParams.width = rocketWidth;
            windowParams.height = rocketHeight;
            windowManager.updateViewLayout(this,windowParams);
            smallWindowLayout.setVisibility(GONE);
            rocketImg.setVisibility(VISIBLE);
            SuspensionHelper.showRocket(getContext());

            windowParams.y = (int) (downRawY - touchLocalY);
        }else if(!isDragging){
            windowParams.width = smallWidth;
            windowParams.height = smallHeight;
            windowManager.updateViewLayout(this,windowParams);
            smallWindowLayout.setVisibility(VISIBLE);
            rocketImg.setVisibility(GONE);
            SuspensionHelper.hideRocket(getContext());
        }

        // The integer half width decides the side, so the window sits at x 0 or at the full screen
        // width.
        if (touchRawX > displayMetrics.widthPixels / 2) {
            windowParams.x = displayMetrics.widthPixels;
        } else {
            windowParams.x = 0;
        }
        //重新设置坐标以更新布局
        windowManager.updateViewLayout(this, windowParams);
    }

    public final void moveWindow() {
        // Keeps the press point under the finger; for example, local (20, 30) with the finger at x
        // 500 and y 750 after the bar offset gives x 480, y 720.
        windowParams.x = (int) (touchRawX - touchLocalX);
        windowParams.y = (int) (touchY - touchLocalY);
        //重新设置坐标以更新位置
        windowManager.updateViewLayout(this, windowParams);
        SuspensionHelper.updateRocketLauncher();
    }

    /**
     * Every permission listed here must be granted before a dialog action starts an activity.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns without starting anything if any required permission is missing; otherwise it adds
     * the extras and NEW_TASK, which starting an activity from a non-Activity context requires.
     */
    public void startActivityWithPermission(Intent intent){
        for(String permission : requiredPermissions){
            boolean permissionGranted = ContextCompat.checkSelfPermission(getContext(),
                    permission) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                return;
            }
        }
        getContext().startActivity(intent.putExtra("source", "Main")
                .putExtra("clearbar", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
    
    /**
     * Tap action: through SuspensionHelper, shows the big window and hides this small one.
     */
    public final void resetSuspendState(){
        SuspensionHelper.showBigWindow(getContext());
        SuspensionHelper.hideSmallWindow(getContext());
    }
}
