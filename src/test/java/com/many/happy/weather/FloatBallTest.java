/*
 * Robolectric tests of the windows drawn over other apps. The floating ball is shown by the app's
 * service, and the tests cover the small and big suspension windows, the rocket and its result
 * dialog, the zoom button and the ball's panel. The @Before method clears the static windows of
 * FloatBallManager and SuspensionHelper, allows overlays, grants storage access and sets a fixed
 * memory state. touch() sends one MotionEvent to a view. nextActivity() pulls started intents off
 * the queue until it finds one for the wanted class.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.floatingBall.FloatingBallActivityView;
import com.cyrelor.word.modules.floatingBall.FloatingBallView;
import com.cyrelor.word.modules.floatview.FloatWindowBigView;
import com.cyrelor.word.modules.floatview.FloatWindowSmallView;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.screenshot.ScreenShotActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.many.happy.weather.stub.LocalServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.core.AppConfig;
import app.core.FeatureAccessChecker;
import app.core.FloatBallManager;
import app.core.FloatingBallManager;
import app.core.SuspensionHelper;

/** The floating ball over other apps, its small and big windows, and the ball's panel. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * The application of the current test; the static windows are cleared because they may hold an
     * earlier test's application.
     */
    final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overlayAllowed() {
        // the windows are held in statics; an earlier test's are gone with its application
        FloatBallManager.instance = null;
        // The window manager is cleared too, so the helper fetches it again from the new
        // application.
        SuspensionHelper.windowManager = null;
        SuspensionHelper.smallWindow = null;
        SuspensionHelper.smallWindowParams = null;
        SuspensionHelper.bigWindow = null;
        SuspensionHelper.dialogWindow = null;
        SuspensionHelper.zoomWindow = null;
        FeatureAccessChecker.lastSlowActionTime = 0; // an earlier test's tap must not block one here
        // The overlay check passes, so the windows can be added.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 GiB of 4 GiB is available, so 3/4 is in use, which is the "75%" the ball shows.
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static Intent nextActivity(Context context, Class<?> cls) {
        // Each intent it reads is removed from the queue, including those skipped, and null is
        // returned once the queue is empty.
        for (Intent next; (next = shadowOf((android.app.Application) context).getNextStartedActivity()) != null; ) {
            // Intents with no component are skipped rather than compared.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void ballShowsMemoryInUseSticksToTheEdgeAndTapOpensTheBoost() throws Exception {
        // the app config that switches the ball on
        AppConfig.getConfig().getConsts().showFloatingBallFunction = true;
        // Both flags must be on for the ball; they are set before launch so the service sees them.
        AppConfig.getConfig().getConsts().showFloatingBall = true;
        LocalServer server = StartApp.serveWeather();
        StartApp.launch();
        // The server is needed only while the app starts.
        server.close();
        // MyApp started the app's service; Robolectric leaves the creating to the test
        Intent service;
        // The empty loop drains started services until the LeritasService intent is found; null
        // means it was never started.
        while ((service = shadowOf((android.app.Application) app).getNextStartedService()) != null
                && !service.getComponent().getClassName().equals(LeritasService.class.getName())) {
        }
        assertNotNull(service);
        // Only create() runs, which is what shows the ball here.
        Robolectric.buildService(LeritasService.class, service).create();
        // Two seconds of clock let any delayed showing of the ball run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        FloatingBallView ball = FloatBallManager.getInstance().ballView;
        assertNotNull(ball);
        // A window token shows the ball is attached to the window manager.
        assertNotNull(ball.getWindowToken());
        assertEquals("75%", ball.contentText.getText().toString());

        WindowManager.LayoutParams params = FloatBallManager.getInstance().getLayoutParams();
        int startY = params.y;
        // Dragging from y 200 to 230 is a move of 30, so the window's y grows by exactly 30.
        touch(ball, MotionEvent.ACTION_DOWN, 300, 200);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 230);
        assertEquals(startY + 30, params.y);
        touch(ball, MotionEvent.ACTION_UP, 100, 230);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x); // stuck to the left edge

        // Drains earlier starts, so nextActivity finds the intents from this click.
        while (shadowOf((android.app.Application) app).getNextStartedActivity() != null) {
        }
        ball.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(FloatBallManager.getInstance().ballView); // hidden while the app is open
        Intent home = nextActivity(app, MainActivity.class);
        // The home screen is opened with floatBall=true, and building it with that extra starts
        // the boost screen.
        assertTrue(home.getBooleanExtra("floatBall", false));
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertNotNull(nextActivity(app, NewBoostActivity.class));
    }

    @Test
    public void smallWindowOpensTheBigWindowWhoseItemsOpenScreensAndTheRocketShowsTheResult() throws Exception {
        SuspensionHelper.showSmallWindow(app);
        // Without this idle the small window has no window token yet.
        ShadowLooper.idleMainLooper(); // the window's first layout attaches it
        FloatWindowSmallView small = SuspensionHelper.smallWindow;
        assertNotNull(small.getWindowToken());
        touch(small, MotionEvent.ACTION_DOWN, 10, 10);
        // Down and up at the same point count as a tap, which opens the big window.
        touch(small, MotionEvent.ACTION_UP, 10, 10);
        ShadowLooper.idleMainLooper();
        FloatWindowBigView big = SuspensionHelper.bigWindow;
        assertNotNull(big.getWindowToken());
        assertEquals(View.GONE, small.getVisibility());

        big.batteryItem.performClick();
        assertNotNull(nextActivity(app, BatteryActivity.class));
        big.closeImg.performClick();
        assertNull(SuspensionHelper.bigWindow);
        assertEquals(View.VISIBLE, small.getVisibility());

        // dragging turns the ball into a rocket; letting it go launches it
        touch(small, MotionEvent.ACTION_DOWN, 10, 10);
        // A 290 px move down counts as a drag and shows the rocket.
        touch(small, MotionEvent.ACTION_MOVE, 10, 300);
        assertEquals(View.VISIBLE, small.rocketImg.getVisibility());
        touch(small, MotionEvent.ACTION_UP, 10, 300);
        // Up to 50 rounds of real sleep plus idling, until the rocket hides after its launch.
        for (int i = 0; i < 50 && small.rocketImg.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the launched ball stays hidden for half a second, then comes back with the result
        assertEquals(View.GONE, small.smallWindowLayout.getVisibility());
        assertNull(SuspensionHelper.dialogWindow);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, small.smallWindowLayout.getVisibility());
        assertEquals("已经清理干净咯~", SuspensionHelper.dialogWindow.tv_dialog_top_left_tip.getText().toString());
        assertEquals("内存空间不足", SuspensionHelper.dialogWindow.tv_dialog_top_right_tip.getText().toString());
        // The dialog's bottom button starts the junk scan and closes the dialog.
        SuspensionHelper.dialogWindow.tv_bottom.performClick();
        assertNotNull(nextActivity(app, ScanJunkActivity.class));
        assertNull(SuspensionHelper.dialogWindow);

        // the zoom button's tap opens the screenshot screen
        SuspensionHelper.showZoomWindow(app);
        ShadowLooper.idleMainLooper();
        touch(SuspensionHelper.zoomWindow, MotionEvent.ACTION_DOWN, 5, 5);
        touch(SuspensionHelper.zoomWindow, MotionEvent.ACTION_UP, 5, 5);
        assertNotNull(nextActivity(app, ScreenShotActivity.class));
    }

    @Test
    public void panelBoostKillsBackgroundAppsItsItemsOpenScreensAndTheMuteSettingHolds() throws Exception {
        // A fake running process with pid 1234, whose package list is the one the boost should
        // kill.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 1234, null);
        game.pkgList = new String[]{"com.example.game"};
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(Collections.singletonList(game));
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        FloatingBallActivityView panel = new FloatingBallActivityView(app);
        // The test builds the panel and attaches it itself, then hands it to the manager.
        windowManager.addView(panel, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        FloatingBallManager.getInstance().panel = panel;
        ShadowLooper.idleMainLooper();

        panel.boosterButton.performClick();
        assertEquals(app.getString(R.string.floating_boosting), panel.contentText.getText().toString());
        // The kill happens off the main thread, so this polls for up to 3 s of real time; the
        // shadow records the last package passed to a background kill.
        for (int i = 0; i < 30 && am.getBackgroundPackage() == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("com.example.game", am.getBackgroundPackage());
        // 2.5 s of clock let the boosting text switch to the finished text.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(app.getString(R.string.floating_finished), panel.contentText.getText().toString());

        panel.quiteSetting.checkBox.performClick();
        assertEquals(app.getString(R.string.floating_ball_mute), panel.quiteSetting.textView.getText().toString());
        // A new panel reads the mute choice back as checked, so the choice is stored outside the
        // view.
        assertTrue(new FloatingBallActivityView(app).quiteSetting.checkBox.isChecked());

        panel.junkCleanLayout.performClick();
        assertNotNull(nextActivity(app, ScanDetialJunkActivity.class));
        ShadowLooper.idleMainLooper();
        assertNull(panel.getWindowToken()); // the panel closes on leaving
    }
}
