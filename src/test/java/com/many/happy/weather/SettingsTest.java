/*
 * Walks the Me tab's entries and the screens behind them under Robolectric, plus the permission
 * SDK's request activity, the white list and the ad page. openFromMeTab starts the weather stub,
 * launches home, selects the fourth tab and taps one entry. It keeps server and home in fields so
 * a test can tap again on the same home screen, and close() stops the server after each test.
 * Screens are built with open from a captured intent. waitUntil polls with real sleeps and
 * main-looper idling for work done on other threads.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrelor.word.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.activity.AboutUsAct;
import com.cyrelor.word.modules.main.activity.AdActivity;
import com.cyrelor.word.modules.main.activity.FeedBackActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.activity.PersonalInfoAct;
import com.cyrelor.word.modules.main.activity.SettingsAct;
import com.cyrelor.word.modules.whitelist.WhiteListActivity;
import com.many.happy.weather.stub.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.core.FeatureAccessChecker;
import app.core.FeedbackSubmitter;
import app.core.UserInfo;
import app.core.UserManager;
import mobi.melvono.permissionsdk.Permission;
import mobi.melvono.permissionsdk.PermissionActivity;

/** Me tab screens, permission management, the white list and the warm-start ad page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit builds a new instance for each test, so this is fetched again each time.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openFromMeTab; tests that never call it leave it null, which close() checks for.
     */
    LocalServer server;
    MainActivity home;

    @After
    public void close() {
        if (server != null) {
            server.close();
        }
    }

    /** The app started, its Me tab shown; a tap on entry gives the started intent. */
    Intent openFromMeTab(int entry) throws Exception {
        server = StartApp.serveWeather();
        home = (MainActivity) StartApp.launch();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        FeatureAccessChecker.lastFastActionTime = 0; // a tap within a second of the last one is dropped
        home.findViewById(entry).performClick();
        // Idling after the click runs any work the tap posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        // Returns null if the tap started nothing; the following open() would then throw
        // NullPointerException on getComponent.
        return shadowOf(home).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The class is checked first, so a wrong target fails with a clear message instead of
        // building the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // At most 50 turns of 100 ms, about five seconds. The condition is called once more after
        // the loop and asserted, so a timeout fails the test.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void meTabAboutPersonalInfoAndSettingsShowVersionUserAndCache() throws Exception {
        AboutUsAct about = open(AboutUsAct.class, openFromMeTab(R.id.rel_item_aboutus));
        // The version view's id comes from the R class of com.zendeza.mediation.tt, not from the
        // app's own R.
        assertEquals("v1.0", text(about, com.zendeza.mediation.tt.R.id.tv_app_version));

        // This screen is built from a fresh intent, not reached by a tap.
        PersonalInfoAct info = open(PersonalInfoAct.class, new Intent(app, PersonalInfoAct.class));
        UserInfo user = UserManager.INSTANCE.getUserInfo();
        // The shown name is the prefix and suffix joined with nothing between them.
        assertEquals(user.getNamePrefix() + user.getNameSuffix(), text(info, R.id.tv_user_name));
        assertEquals(View.GONE, info.findViewById(R.id.ll_bind_wechat).getVisibility());

        // Reset again because this second tap on home comes soon after the first and would
        // otherwise be dropped.
        FeatureAccessChecker.lastFastActionTime = 0;
        home.findViewById(R.id.rel_item_set).performClick();
        SettingsAct settings = open(SettingsAct.class, shadowOf(home).getNextStartedActivity());
        assertEquals("v1.0", text(settings, R.id.tv_check_update));
        settings.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ll_to_my_info).performClick();
        assertEquals(PersonalInfoAct.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_privacy).performClick();
        // The privacy entry's intent carries the privacy string as its "title" extra.
        assertEquals(settings.getString(R.string.str_privacy), shadowOf(settings).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void feedbackRejectsEmptyTextAndSendsFilledOne() throws Exception {
        FeedBackActivity feedback = open(FeedBackActivity.class, openFromMeTab(R.id.rel_item_feedback));
        // The stub answers /feedback with a JSON body whose error_code is 0.
        server.serve("/feedback", "{\"error_code\":0}");
        // The static URL is set after the screen opens but before any submit reads it.
        FeedbackSubmitter.feedbackUrl = server.baseUrl() + "feedback";

        ((EditText) feedback.findViewById(R.id.fb_text)).setText("   ");
        // Text of spaces only counts as empty: the toast asks for content and the screen stays
        // open.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Idling first means any posted finish would already have run when isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.fb_text)).setText("清理太慢");
        ((EditText) feedback.findViewById(R.id.wx_text)).setText("wx123");
        Thread.sleep(600);
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the loading spinner turns forever
        feedback.findViewById(R.id.btn_commit).performClick();
        // One second of main-looper time lets the success toast and finish run; the request itself
        // is awaited separately below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        waitUntil(() -> server.requests().contains("/feedback"));
        // bodies() is read at the index of "/feedback" in requests(), so both lists must be kept
        // in the same request order. URL decoding turns the form-encoded body back into plain
        // text.
        String body = java.net.URLDecoder.decode(server.bodies().get(server.requests().indexOf("/feedback")), "UTF-8");
        assertEquals("content=清理太慢&contact=wx123", body);
    }

    @Test
    public void permissionScreenListsStatesAndLeadsToSystemPageOrGuide() throws Exception {
        // Overlay and battery-optimisation grants are set in the shadows before the screen opens,
        // so it reads them on creation.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        PermissionManageActivity screen = open(PermissionManageActivity.class, openFromMeTab(R.id.rel_item_prac));
        assertEquals("已开启", text(screen, R.id.window_click));
        assertEquals("已开启", text(screen, R.id.battery_click));
        // stateList holds one boolean per permission row, and the count label shows how many are
        // false. For example, two false entries give "2".
        int missing = Collections.frequency(screen.stateList, false);
        assertEquals(String.valueOf(missing), text(screen, R.id.tv_count));

        // No secure setting was written, so notification access reads as not granted.
        assertFalse(screen.notificationPermitted);
        android.content.pm.ResolveInfo settingsPage = new android.content.pm.ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "com.android.settings.Settings";
        // Registers a settings activity for the listener-settings action so that intent resolves
        // on the shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), settingsPage);
        // onViewClicked is called directly with the screen's own view field rather than through a
        // click.
        screen.onViewClicked(screen.notification_click);
        Intent guide = shadowOf(screen).getNextStartedActivity(); // the latest first: the guide over the system page
        // The system page was started first, so it comes out of the queue second.
        Intent system = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", system.getAction());
        assertEquals(NotiPermissiionShowActivity.class.getName(), guide.getComponent().getClassName());

        // a runtime request through PermissionActivity: the user allows, the caller hears "granted"
        final Permission[][] heard = new Permission[1][];
        // heard is a one-element array so the lambda can store the result through an effectively
        // final local.
        PermissionActivity.requestPermission(app, new String[]{Manifest.permission.READ_CALENDAR}, p -> heard[0] = p);
        PermissionActivity asking = open(PermissionActivity.class, shadowOf(app).getNextStartedActivity());
        // getLastRequestedPermission gives the permissions the activity asked the system for.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);
        // The shadow grants the permission before the result is delivered, so any re-check also
        // reads it as granted.
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand with the SDK's own request code, as the system would
        // after the user allows.
        asking.onRequestPermissionsResult(PermissionActivity.PERMISSIONS_REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.READ_CALENDAR, heard[0][0].permission);
        assertEquals(Permission.GRANTED, heard[0][0].status);
        assertTrue(asking.isFinishing());
    }

    /** Sent to the app's settings page for a permission, the caller hears its state on return. */
    @Test
    public void permissionSettingsPageReportsTheStateOnReturn() {
        final Permission[][] heard = new Permission[1][];
        PermissionActivity.requestPermissionSettings(app, new String[]{Manifest.permission.READ_CALENDAR}, p -> heard[0] = p);
        PermissionActivity settings = open(PermissionActivity.class, shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Back from the settings page with RESULT_CANCELED and no data, the caller still hears
        // GRANTED, so the state comes from a permission check, not from the result code.
        settings.onActivityResult(PermissionActivity.SETTINGS_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNotNull("the caller hears a result", heard[0]);
        assertEquals(Manifest.permission.READ_CALENDAR, heard[0][0].permission);
        assertEquals(Permission.GRANTED, heard[0][0].status);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void whiteListAddsAndRemovesAppsAndKeepsThem() throws Exception {
        installLauncherApp("com.example.chat", "Chat");
        installLauncherApp("com.example.game", "Game");
        WhiteListActivity list = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gv_app_list);
        // The grid's adapter arrives later, so the test waits for it before tapping.
        waitUntil(() -> grid.getAdapter() != null);
        tapApp(grid, "Chat");
        tapApp(grid, "Game");
        list.findViewById(R.id.iv_confirm).performClick();
        assertEquals(Set.of("com.example.chat", "com.example.game"), whiteListed());

        // A fresh screen starts from the saved set; tapping Game again removes it, leaving only
        // Chat after confirm.
        WhiteListActivity again = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        GridView grid2 = again.findViewById(R.id.gv_app_list);
        waitUntil(() -> grid2.getAdapter() != null);
        tapApp(grid2, "Game");
        again.findViewById(R.id.iv_confirm).performClick();
        assertEquals(Set.of("com.example.chat"), whiteListed());
    }

    @Test
    public void adPageClosesWithoutAdAndHandsOn() {
        // Opened with the from extra "sprint_notification", the page finishes at once and opens
        // home. getBooleanExtra defaults to true, so the check fails if the showAd extra is
        // missing.
        AdActivity fromNotification = Robolectric.buildActivity(AdActivity.class,
                new Intent(app, AdActivity.class).putExtra("from", "sprint_notification")).setup().get();
        assertTrue(fromNotification.isFinishing());
        Intent next = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("showAd", true));

        // Without that extra the page also finishes at once, and its adFinished flag is set.
        AdActivity inside = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertTrue(inside.isFinishing());
        assertTrue(inside.adFinished);
    }

    /**
     * Installs the package and registers a MAIN/LAUNCHER resolve entry. The label is set on the
     * resolve info, the activity and its application info alike, so the same label is found
     * whichever one is read.
     */
    void installLauncherApp(String pkg, String label) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, resolve);
    }

    /**
     * getView with a null convertView inflates a new cell for each position. An AssertionError is
     * thrown when no cell shows the label.
     */
    static void tapApp(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString())) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no app " + label);
    }

    Set<String> whiteListed() {
        // Reads the key selected_app_name_set from the preference file white_list; null if nothing
        // was ever saved.
        return app.getSharedPreferences("white_list", Context.MODE_PRIVATE).getStringSet("selected_app_name_set", null);
    }
}
