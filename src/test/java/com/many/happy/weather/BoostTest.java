/*
 * Robolectric tests that drive the phone boost and CPU cooler flows from the home screen's
 * function tab through the scan screen, the app list and the clean animation to the result page.
 * Each test first fakes device state (installed packages, running services, memory info, the
 * package list file, a white-list preference). It then builds each activity from the intent the
 * previous one started and checks its views. Background work is awaited by helpers that alternate
 * real sleeps, which let worker threads run, with main-looper advances, which run posted callbacks
 * and animations. CalendarTest reuses openFromFunctionTab, and the @After hook empties the package
 * list file so later tests start without these packages.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.cpuCooling.view.CPUCleanView;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;
import com.cyrelor.word.modules.result.NewResultActivity;

import com.many.happy.weather.stub.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Phone boost and CPU cooler: scan, memory / temperature, kill, clean animation, result page. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    /**
     * Application context of the current Robolectric run; preferences and shadowed system services
     * are set up through it.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** Home, function tab, a tap on the card (down, up, the card's grow-back animation): the started intent. */
    static Intent openFromFunctionTab(int card) throws Exception {
        // The home screen is launched with a local weather server running; the finally block
        // closes it even when a lookup, cast or touch throws.
        LocalServer server = StartApp.serveWeather();
        try {
            // The cast throws ClassCastException if the launched activity is not MainActivity.
            MainActivity home = (MainActivity) StartApp.launch();
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
            // Runs the tab switch so the card views are attached before findViewById looks them
            // up.
            ShadowLooper.idleMainLooper();
            View view = home.findViewById(card);
            long now = SystemClock.uptimeMillis();
            // Real down and up events at (5, 5), 50 ms apart, pass through the card's touch
            // handling, which a performClick would skip.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            // One second of looper time lets the grow-back animation finish, so the card's
            // activity start has been recorded.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Null if nothing was started; callers then fail on getComponent.
            return shadowOf(home).getNextStartedActivity();
        } finally {
            server.close();
        }
    }

    /** An installed, launchable app with a running service (listed by the scan before Android O). */
    static void installRunning(List<ActivityManager.RunningServiceInfo> services, String pkg, String label) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registers the package with the shadow package manager so it counts as installed, with
        // the given label.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // A launcher entry for the main/launcher intent makes the package launchable; each call
        // adds another entry for the same intent, so several apps all resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(pkg, pkg + ".SyncService");
        // The service is only added to the caller's list; it takes effect once that list is passed
        // to setServices.
        services.add(service);
    }

    /** The texts of one view id in the rows of a list, after laying the window out. */
    static List<String> rowTexts(Activity activity, int listId, int textId) {
        // Flushes pending adapter updates before measuring.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 1600 measure and layout makes the RecyclerView create its child rows;
        // without it getChildCount stays 0 and the result is empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only rows that were laid out are read, so items below 1600 pixels are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows without that view, or with it hidden, are skipped.
            if (text != null && text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Drives the main looper until the text view shows something (bounded). */
    static String waitForText(TextView view) throws InterruptedException {
        // At most 40 rounds, each sleeping 100 ms so worker threads can post and then advancing
        // the looper 500 ms; after about 4 s of real time it returns the text as it is, possibly
        // empty.
        for (int i = 0; i < 40 && view.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        return view.getText().toString();
    }

    /** The stop of background apps runs on a worker thread: waits for it (bounded). */
    static String waitForKilledPackage() throws InterruptedException {
        // The shadow records the package passed to killBackgroundProcesses.
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE));
        // Polls every 50 ms for about 2 s at most, then returns null if no package was stopped.
        for (int i = 0; i < 40 && am.getBackgroundPackage() == null; i++) {
            Thread.sleep(50);
        }
        return am.getBackgroundPackage();
    }

    /** Runs the main looper until the activity starts another one (animations, background work). */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // Up to 60 rounds, about 6 s of real time and 30 s of looper time; the check comes before
        // each advance, so a start made during setup is found at once.
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // Null when nothing started in time; tests assert non-null before using it.
        return null;
    }

    /** The packages that the device's "pm list packages" prints (stubs/bin/pm reads this file). */
    static void pmLists(String... packages) throws java.io.IOException {
        // Writes one package per line, replacing the file, so no arguments leave it empty;
        // Paths.get throws NullPointerException if PM_PACKAGES_FILE is unset.
        java.nio.file.Files.write(java.nio.file.Paths.get(System.getenv("PM_PACKAGES_FILE")), java.util.Arrays.asList(packages));
    }

    /** The next test class's device has none of these packages. */
    @After
    public void pmListsNothing() throws java.io.IOException {
        // Runs after every test, including failing ones.
        pmLists();
    }

    @Test
    public void boostShowsMemoryAndRunningAppsAndKillsThemEndingOnResultPage() throws Exception {
        // Setup has two apps with running services and chat white-listed, with 1 GiB free of 4
        // GiB; the flow must show usage, list only Game, stop it and reach the result page.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        installRunning(services, "com.example.game", "Game");
        installRunning(services, "com.example.chat", "Chat");
        ShadowActivityManager shadowAm = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        shadowAm.setServices(services);
        // The package list file names both apps as present on the device.
        pmLists("com.example.game", "com.example.chat");
        // the boost's white list keeps chat out
        app.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit()
                .putStringSet("selected_app_name_set", Collections.singleton("com.example.chat")).commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 GiB available of 4 GiB total gives (4 - 1) / 4 = 75% used, the value expected on
        // tv_count.
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowAm.setMemoryInfo(memory);

        Intent open = openFromFunctionTab(R.id.function_speed);
        assertEquals(NewBoostActivity.class.getName(), open.getComponent().getClassName());
        // setup runs create, start and resume; the scan fills tv_count later, hence waitForText.
        NewBoostActivity boost = Robolectric.buildActivity(NewBoostActivity.class, open).setup().get();
        assertEquals("75%", waitForText(boost.findViewById(R.id.tv_count)));

        // The detail button starts AppListsActivity, whose visible rows hold only Game because
        // chat is in the white list.
        boost.findViewById(R.id.btn_detail).performClick();
        Intent detail = shadowOf(boost).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), detail.getComponent().getClassName());
        AppListsActivity list = Robolectric.buildActivity(AppListsActivity.class, detail).setup().get();
        assertEquals(Collections.singletonList("Game"), rowTexts(list, R.id.rv_app_list, R.id.tv_appName));

        // Cleaning stops the listed app on a worker thread and starts the clean animation; boost
        // passes type 7, the cooler test type 1.
        list.findViewById(R.id.btn_clean).performClick();
        assertEquals("com.example.game", waitForKilledPackage());
        Intent anim = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(7, anim.getIntExtra("type", 0));
        CleanAnimActivity cleaning = Robolectric.buildActivity(CleanAnimActivity.class, anim).setup().get();
        // The animation screen starts the result page by itself; its title extra is compared with
        // the boost title string.
        Intent result = waitForNextActivity(cleaning);
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("手机加速", result.getStringExtra("title"));
    }

    @Test
    public void coolerShowsTemperatureAfterScanAndCoolingEndsOnResultPage() throws Exception {
        // the card's intent (the function tab hides the cooler card outside debug mode)
        Intent open = new Intent(app, CoolActivity.class).putExtra("source", "Main").putExtra("clearbar", false);
        // No memory or package setup is needed here; the scan only has to fill tv_cpu_temp.
        CoolActivity cool = Robolectric.buildActivity(CoolActivity.class, open).setup().get();
        TextView temp = cool.findViewById(R.id.tv_cpu_temp);
        // Same bounded wait as waitForText: up to 40 rounds of a 100 ms sleep and 500 ms of looper
        // time.
        for (int i = 0; i < 40 && temp.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // The tip is checked against its expected string once the temperature shows.
        assertEquals("扫描完成", ((TextView) cool.findViewById(R.id.tv_tip)).getText().toString());
        assertTrue(temp.getText().toString().matches("3[0-9]℃")); // the screen shows 30..39, not a reading

        cool.findViewById(R.id.btn_detail).performClick();
        Intent detail = shadowOf(cool).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), detail.getComponent().getClassName());
        AppListsActivity list = Robolectric.buildActivity(AppListsActivity.class, detail).setup().get();
        CPUCleanView cpu = list.findViewById(R.id.cpu_clean_view);
        // The detail page's number and unit texts, joined, must equal the scan screen's text, e.g.
        // "35" + "℃" for "35℃".
        assertEquals(temp.getText().toString(), cpu.tempNumText.getText() + "" + cpu.tempUnitText.getText());
        // Any value from 30 to 39 is at or below 50, so the hint is the one the boundary test
        // expects for 50.
        assertEquals("CPU温度正常", cpu.hotText.getText().toString());

        list.findViewById(R.id.btn_clean).performClick();
        Intent anim = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        // The cooler passes type 1 to the animation, where boost passed 7.
        assertEquals(1, anim.getIntExtra("type", 0));
        CleanAnimActivity cooling = Robolectric.buildActivity(CleanAnimActivity.class, anim).setup().get();
        Intent result = waitForNextActivity(cooling);
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("手机降温", result.getStringExtra("title"));
    }

    /** Thresholds of the app config: at or below 50 normal, at or above 65 rising fast, a bit high between. */
    @Test
    public void temperatureStateChangesAtTheConfigBoundaries() {
        // The view is built on the application context without an activity; only its hint text is
        // read.
        CPUCleanView view = new CPUCleanView(app);
        String[] expected = {"CPU温度正常", "CPU温度有点高", "CPU温度有点高", "CPU温度上升过快"};
        // Each threshold and its neighbour: 50 normal, 51 and 64 in the middle band, 65 in the top
        // band.
        int[] temps = {50, 51, 64, 65};
        for (int i = 0; i < temps.length; i++) {
            view.setHintTextStringByCpuTemp(temps[i]);
            // The message names the temperature, so a failure reads e.g. "64℃".
            assertEquals(temps[i] + "℃", expected[i], view.hotText.getText().toString());
        }
    }
}
