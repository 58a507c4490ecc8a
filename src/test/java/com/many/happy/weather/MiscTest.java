/*
 * Robolectric tests for stats upload, the version config and in-app update, the home-screen widget
 * and the system wallpaper guide page. Three helpers bridge what Robolectric does not run by
 * itself: flushStats waits until the stats executor reaches a queued task, firePollingAlarm finds
 * and fires the polling alarm and then calls StatService's onHandleWork by reflection, and await
 * polls a condition while idling the main looper. Several tests set static fields such as
 * StatStore.sInstance, AnalyticsSdk.serverUrl, SplashActivity.versionConfigBaseUrl or Build.BRAND
 * before they launch screens, and local servers are closed in finally blocks.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cyrelor.word.modules.appwidget.LAppWidgets;
import com.azhon.appupdate.service.DownloadService;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.view.ProgressButton;
import com.many.happy.weather.stub.LocalServer;
import com.vellaren.stats.BackgroundExecutor;
import com.vellaren.stats.StatStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppInfoHelper;
import app.core.UpdateDialog;
import app.core.UpdateManager;
import app.core.VersionControlConfig;
import mobi.lorretec.support.ui.widget.SystemWallPaperPage;
import mobid.anasutil.anay.lited.AnalyticsSdk;
import mobid.anasutil.anay.lited.StatService;

/** Stats upload, version config and update, home-screen widget, system wallpaper guide page. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /**
     * The Robolectric application, used to reach system services and to build the stats store.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** Waits until the stats thread has written what was queued before. */
    static void flushStats() throws InterruptedException {
        // The latch is counted down by a task queued behind earlier stats work; await waits at
        // most ten seconds, and the test fails if that task has not run by then.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Fires the stats polling alarm; its receiver queues StatService, which runs the upload. */
    void firePollingAlarm() throws Exception {
        // Alarms are read from the shadow, which records them without ever firing any of them.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm polling = null;
        // Up to 100 looks, 100 ms apart after the first (about 10 s), for an alarm whose saved
        // intent has the polling action; if several match, the last one listed is kept.
        for (int i = 0; i < 100 && polling == null; i++) { // the last poll arms the next alarm when done
            Thread.sleep(i == 0 ? 0 : 100);
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if ("cored.stat.util.coded.analyticsPolling".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                    polling = alarm;
                }
            }
        }
        assertNotNull("polling alarm armed", polling);
        // fireAlarm sends the alarm's pending broadcast; idling the main looper runs its receiver,
        // which is expected to queue StatService with the job scheduler.
        alarms.fireAlarm(polling);
        ShadowLooper.idleMainLooper();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue("StatService queued", jobs.getAllPendingJobs().stream()
                .anyMatch(job -> StatService.class.getName().equals(job.getService().getClassName())));
        // the job scheduler runs no jobs here: StatService gets the work its receiver queued
        Intent saved = shadowOf(polling.operation).getSavedIntent();
        Intent work = new Intent(saved.getStringExtra("broadcast_action_key")).putExtra(
                "anay_action_stat_polling_driver_key", saved.getStringExtra("anay_action_stat_polling_driver_key"));
        // getDeclaredMethod finds only methods declared on StatService itself; setAccessible lets
        // the test call it on a created service, on the test thread.
        java.lang.reflect.Method handle = StatService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildService(StatService.class).create().get(), work);
    }

    /**
     * Checks up to 100 times, 100 ms apart while idling the main looper, then asserts once more,
     * so a condition still false after about 10 s fails the test.
     */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Events tracked at launch are stored, kept while the server answers 500, and removed after a
     * successful upload; every body sent holds at most 50 events.
     */
    @Test
    public void trackedEventsAreStoredThenSentInBatchesKeepingFailedOnes() throws Exception {
        // Clearing the static instance keeps this test from reusing a store left by an earlier
        // test.
        StatStore.sInstance = null;
        LocalServer stats = LocalServer.start();
        // Until re-served below, each /stats request gets status 500 with an empty body.
        stats.serve("/stats", 500, "text/plain", new byte[0]);
        // Set before launch so uploads reach the local server; the "/stats" route implies that
        // baseUrl ends with a slash.
        AnalyticsSdk.serverUrl = stats.baseUrl() + "stats";
        LocalServer weather = StartApp.serveWeather();
        try {
            StartApp.launch(); // the main screen tracks "page_show"
            flushStats();
            StatStore.StatDao dao = StatStore.getInstance(app);
            // Up to 1000 stored events as strings; the list's text is searched for the page_show
            // event.
            List<String> stored = dao.getEvents(1000, null, null);
            assertTrue(stored.toString(), stored.toString().contains("\"action\":\"page_show\""));

            firePollingAlarm();
            await(() -> stats.requests().size() >= 1);
            // The extra 200 ms gives the refused upload time to finish its handling before the
            // store is checked for every earlier event.
            Thread.sleep(200);
            assertTrue(dao.getEvents(1000, null, null).containsAll(stored)); // refused: kept

            // The route now answers "{}", so the next upload is expected to succeed and clear the
            // sent events.
            stats.serve("/stats", "{}");
            firePollingAlarm();
            await(() -> !dao.getEvents(1000, null, null).toString().contains("page_show"));
            assertTrue(stats.bodies().stream().anyMatch(b -> b.contains("\"type\":\"event\"") && b.contains("page_show")));
            for (String sent : stats.bodies()) {
                // Each request body is a JSON object whose events array may hold no more than 50
                // entries.
                assertTrue(new org.json.JSONObject(sent).getJSONArray("events").length() <= 50);
            }
        } finally {
            weather.close();
            stats.close();
        }
    }

    /**
     * The splash screen reads the version config; on the me tab "check update" shows the dialog it
     * offers for this version, and its button downloads the apk and opens the installer.
     */
    @Test
    public void versionConfigOffersUpdateWhoseDialogDownloadsAndInstallsTheApk() throws Exception {
        LocalServer server = StartApp.serveWeather();
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // The installed version code goes into updateVersion, so the served config targets the
        // running build.
        int installed = AppInfoHelper.getInstance(app).getVersionCode();
        // The route name is built from the channel meta-data with the suffix as written, and the
        // update url points back to this server's /app.apk.
        server.serve("/version_" + AppInfoHelper.readMetaChannel(app) + "_110.json", "{\"is_in_shop_shenhe\":0,"
                + "\"updateInfo\":{\"title\":\"2.0\",\"url\":\"" + server.baseUrl() + "app.apk\"},"
                + "\"dialog\":{\"id\":3,\"description\":{\"zh\":\"修复已知问题\",\"en\":\"Fixes\"}},"
                + "\"versionsInfo\":[{\"updateVersion\":[" + installed + "],\"useType\":[3]}]}");
        server.serve("/app.apk", 200, "application/vnd.android.package-archive", apk);
        // Set before launch, since the splash screen reads the version config from this base url.
        SplashActivity.versionConfigBaseUrl = server.baseUrl();
        try {
            MainActivity main = (MainActivity) StartApp.launch();
            await(() -> VersionControlConfig.getConfig() != null);
            assertEquals(0, VersionControlConfig.getConfig().getIs_in_shop_shenhe());

            ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.rel_item_update).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
            // The title joins the dialog's fixed prefix with updateInfo's title "2.0".
            assertEquals("发现新版本：2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

            dialog.findViewById(R.id.btn_update).performClick();
            // The update click closes the dialog before the download starts.
            assertFalse(dialog.isShowing());
            Intent download;
            // Drains the started services until DownloadService; the loop body is empty because
            // the condition does the work, and download is null if no such service was started.
            while ((download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && !DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            }
            assertNotNull("download started", download);
            // Flags 0 and start id 1; the service then fetches the apk from the served url.
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            File file = UpdateManager.getInstance().getApkFile();
            // The download finishes asynchronously, so the test waits for the apk file before
            // comparing its bytes.
            await(file::isFile);
            assertArrayEquals(apk, java.nio.file.Files.readAllBytes(file.toPath()));
            Intent install = null;
            // The installer start is polled up to 50 times, 50 ms apart.
            for (int i = 0; i < 50 && install == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // An ACTION_VIEW intent with the apk MIME type is how the installer is asked to open
            // the file.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.close();
        }
    }

    /** The update dialog's button has no text in its layout: it draws before the download names it. */
    @Test
    public void updateButtonDrawsWithoutText() {
        View dialog = LayoutInflater.from(app).inflate(R.layout.dialog_basic_template1, null);
        ProgressButton button = dialog.findViewById(R.id.btn_update);
        // Laid out and drawn onto a 480x88 bitmap, so a draw path that needed the text would fail
        // here, and the label is still null afterwards.
        button.layout(0, 0, 480, 88);
        button.draw(new Canvas(Bitmap.createBitmap(480, 88, Bitmap.Config.ARGB_8888)));
        assertNull(button.label);
    }

    /** Robolectric's widget host lacks the update by provider that the widget uses: it goes to the provider's ids. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards to the id-array overload with every id the shadow holds for this provider,
            // so the new views reach each widget created for it.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ShadowWidgetHost.class)
    public void widgetOpensJunkScanThroughMainScreen() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creates a widget for the LAppWidgets provider with this layout; getViewFor returns the
        // views the widget currently shows.
        int id = shadowOf(manager).createWidget(LAppWidgets.class, R.layout.activity_widget_booster);
        View widget = shadowOf(manager).getViewFor(id);
        View button = widget.findViewById(R.id.iv_launcher);
        // Either check is enough, because isShown also needs the view to be attached to a window.
        assertTrue(button.isShown() || button.getVisibility() == View.VISIBLE);

        button.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4097, open.getIntExtra("action", 0));
        // Built with the widget's intent, the main screen is expected to start the junk scan as
        // its next activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanDetialJunkActivity.class.getName(), junk.getComponent().getClassName());
    }

    /** The page's root (mask or plain) and where its tips sit, per ROM style, then the close broadcast. */
    @Test
    public void wallpaperPageFollowsRomStyleAndTellsListenerWhenClosed() {
        // The arrays run in parallel by index; for vivo, for example: no mask, tips at the bottom
        // right, bottom margin 35.
        String[] brands = {"HUAWEI", "vivo", "OPPO", "Xiaomi"};
        boolean[] masked = {true, false, true, true};
        boolean[] bottomRight = {false, true, true, false};
        int[] bottomMargins = {0, 35, 120, 0};
        for (int i = 0; i < brands.length; i++) {
            // BRAND and MANUFACTURER are static fields set by reflection before each page is
            // built, so the page's constructor sees the brand under test.
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brands[i]);
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brands[i]);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SystemWallPaperPage page = new SystemWallPaperPage(host);
            host.setContentView(page);
            RelativeLayout tipsRoot = page.findViewById(R.id.clean_view_open_wall_paper_tips_root);
            // A masked root is one that has a background drawable.
            assertEquals(brands[i], masked[i], tipsRoot.getBackground() != null);
            RelativeLayout.LayoutParams tips = (RelativeLayout.LayoutParams) tipsRoot.getChildAt(0).getLayoutParams();
            // Bottom-right means the first child has both the ALIGN_PARENT_BOTTOM and
            // ALIGN_PARENT_RIGHT rules set.
            assertEquals(brands[i], bottomRight[i], tips.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0
                    && tips.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
            assertEquals(brands[i], bottomMargins[i], tips.bottomMargin);

            AtomicInteger closed = new AtomicInteger();
            page.setPageListener(closed::incrementAndGet);
            // sendBroadcastSync delivers at once, so the count is 1 on return; after
            // unregisterCloseReceiver the same broadcast leaves it at 1.
            LocalBroadcastManager.getInstance(host).sendBroadcastSync(new Intent("close_wall_paper_page"));
            assertEquals(1, closed.get());
            page.unregisterCloseReceiver();
            LocalBroadcastManager.getInstance(host).sendBroadcastSync(new Intent("close_wall_paper_page"));
            assertEquals(1, closed.get());
        }
    }
}
