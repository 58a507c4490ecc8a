/*
 * Robolectric tests drive the app manager screens through fake package-manager state, app-ops
 * modes and broadcasts, then check adapter data, started intents and the uninstall history store.
 * installApp and layOutApk register installed packages and APK archives with the shadow package
 * manager before a screen is built, because the screens read that state while loading. Loading
 * runs in the background, so await polls while idling the main looper, and page finds a fragment
 * once it is attached. The uninstall store is shared across tests, so the history test deletes all
 * existing records first and the update test checks every record instead of assuming the store is
 * empty.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.cyrelor.appmanager.ui.apkfile.ApkFileFragment;
import com.cyrelor.appmanager.ui.apkhistory.UnInstallHistoryFragment;
import com.cyrelor.appmanager.ui.main.AppManagerActivity;
import com.cyrelor.word.modules.softmanage.AppUninstallListFragment;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.ApkFileUtils;
import app.core.ApkListItemView;
import app.core.AppGroup;
import app.core.UninstalledApp;
import app.core.SizeFormatter;
import app.core.UninstallStore;

/** App manager: installed apps (sort, uninstall), APK files (install, delete), uninstall history. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * The Robolectric application; shadows configured through it (package manager, app ops,
     * activity start queue) are what the screens under test read.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * One day in milliseconds, 86,400,000; install and history times are placed whole days before
     * now so date order is unambiguous.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /** A user app as the package manager reports it: label, install time and code size. */
    void installApp(String pkg, String label, long installTime, long codeSize) {
        // firstInstallTime feeds the date sort, and codeSize is the size that the first test
        // expects to see as the app size when usage access is denied.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    /** Drives the main looper until the condition holds (background loaders post their results). */
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 100 tries with 50 ms sleeps, about five seconds; the condition is checked before
        // each sleep, so an already true condition costs no wait, and each pass idles the main
        // looper so posted results are delivered.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more after the loop, so a condition that never held fails with "timed out"
        // rather than letting the test continue on stale data.
        assertTrue("timed out", condition.call());
    }

    /**
     * Fails with an exception if the id is missing from the row or is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached support fragment of the given class, or null while none is
     * attached, which is why callers await a non-null result before using it.
     */
    static <T extends Fragment> T page(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Keeps adapter order, so list assertions also check the sort order.
     */
    static List<String> names(List<ApkListItemView> apps) {
        List<String> names = new ArrayList<>();
        for (ApkListItemView item : apps) {
            names.add(item.getAppName());
        }
        return names;
    }

    @Test
    public void installedAppsAreListedSortedAndUninstalledIntoTheHistory() throws Exception {
        // no usage access: sizes come from the package manager's stats (StorageStatsManager's
        // per-uid query is not served under Robolectric)
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Read once so both install times share one base: Alpha is 30 days old and Beta one day
        // old, so the date sort gives Beta then Alpha.
        long now = System.currentTimeMillis();
        // 50L << 20 is 50 MiB (52,428,800 bytes) against Beta's 5 MiB, so sorting by size puts
        // Alpha first.
        installApp("com.test.alpha", "Alpha", now - 30 * DAY, 50L << 20);
        installApp("com.test.beta", "Beta", now - DAY, 5L << 20);
        // The "index" extra 0 opens the page that the test then looks up as
        // AppUninstallListFragment.
        SoftManageActivity activity = Robolectric.buildActivity(SoftManageActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        await(() -> page(activity, AppUninstallListFragment.class) != null);
        final AppUninstallListFragment list = page(activity, AppUninstallListFragment.class);
        // Waits for a nonzero size as well as the row count, so the sort clicks do not run before
        // sizes are set.
        await(() -> list.topAdapter.getData().size() == 2 && list.topAdapter.getData().get(1).getAppSize() > 0);

        activity.findViewById(R.id.tv_soft_sort_date).performClick();
        // The sort click's list update is only seen after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Beta", "Alpha"), names(list.topAdapter.getData())); // newest install first
        activity.findViewById(R.id.tv_soft_sort_usage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alpha", "Beta"), names(list.topAdapter.getData())); // biggest first
        // BigFileTest.row lays the list out first, since a RecyclerView that has not been laid out
        // has no row views to return.
        View alpha = BigFileTest.row(list.recyclerView_top, 0);
        assertEquals("Alpha", text(alpha, R.id.tv_name));
        ApkListItemView alphaApp = list.topAdapter.getData().get(0);
        // The size column shows the formatted sum of app size and data size, not the code size
        // alone.
        assertEquals(SizeFormatter.format(alphaApp.getAppSize() + alphaApp.getDataSize()), text(alpha, R.id.tv_size));

        // Ticking the row's arrow selects Alpha; the OK button then starts an ACTION_DELETE
        // request with a package: URI for each selected app, here only one.
        alpha.findViewById(R.id.img_arrow).performClick();
        list.tv_ok.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.alpha", uninstall.getDataString());

        // the system removes it and tells the app
        shadowOf(app.getPackageManager()).removePackage("com.test.alpha");
        // The package is dropped from the shadow package manager before the broadcast, as the
        // system would do, and the list and history are expected to react to the broadcast alone.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.alpha")));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Beta"), names(list.topAdapter.getData()));
        List<UninstalledApp> history = UninstallStore.getInstance().getUninstallDao().getAll();
        assertEquals("com.test.alpha", history.get(0).getPackageName());
        // The history record keeps the label Alpha had while it was installed.
        assertEquals("Alpha", history.get(0).getName());
    }

    /** An update removes the package only to replace it: the app stays listed and out of the history. */
    @Test
    public void anUpdatedAppStaysListedAndOutOfTheHistory() throws Exception {
        // One 5 MiB app installed a day ago; usage access is left at its default here.
        installApp("com.test.gamma", "Gamma", System.currentTimeMillis() - DAY, 5L << 20);
        SoftManageActivity activity = Robolectric.buildActivity(SoftManageActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // Polls the activity's own app list rather than a fragment's adapter.
        await(() -> activity.getAppList().size() == 1);
        // EXTRA_REPLACING true marks the removal as part of an update, and the package is still
        // registered with the shadow package manager.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.gamma"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Gamma"), names(activity.getAppList()));
        // Checks every stored record rather than expecting an empty store, since earlier tests may
        // have added Alpha.
        for (UninstalledApp info : UninstallStore.getInstance().getUninstallDao().getAll()) {
            assertFalse("com.test.gamma".equals(info.getPackageName()));
        }
    }

    /** Select all checks the unused apps and shows the uninstall button. */
    @Test
    public void selectAllShowsTheUninstallButton() throws Exception {
        // Usage access is denied as in the first test, so the list loads with package manager
        // sizes.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        installApp("com.test.alpha", "Alpha", System.currentTimeMillis() - 30 * DAY, 50L << 20);
        SoftManageActivity activity = Robolectric.buildActivity(SoftManageActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        await(() -> page(activity, AppUninstallListFragment.class) != null);
        final AppUninstallListFragment list = page(activity, AppUninstallListFragment.class);
        await(() -> list.topAdapter.getData().size() == 1);
        // The select-all control checks every listed app, here only Alpha.
        list.img_select.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the main looper runs
        assertEquals(View.VISIBLE, list.tv_ok.getVisibility());
    }

    /** An APK file in the app manager's backup folder, as the package manager parses it. */
    File layOutApk(String name, String pkg, String label, int size) throws Exception {
        // The backup folder reported by ApkFileUtils; mkdirs does nothing if it already exists.
        File dir = new File(ApkFileUtils.getApkDir());
        dir.mkdirs();
        File file = new File(dir, name);
        // setLength gives the file the requested byte length without writing content;
        // try-with-resources closes it before the scan reads it.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Keyed by the absolute path, so the screen must ask the package manager to parse exactly
        // this path to get the label and package back.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file;
    }

    @Test
    public void apkFilesAreListedAndCanBeInstalledOrDeleted() throws Exception {
        // Two files of 3000 and 2000 bytes that the shadow package manager parses as Gamma and
        // Delta.
        File gamma = layOutApk("gamma.apk", "com.test.gamma", "Gamma", 3000);
        File delta = layOutApk("delta.apk", "com.test.delta", "Delta", 2000);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The second of the activity's fragments is the APK file page.
        final ApkFileFragment apks = (ApkFileFragment) activity.fragments.get(1);
        // The adapter is created only after the background scan, so null is awaited as well as an
        // empty count.
        await(() -> apks.adapter != null && apks.adapter.getItemCount() > 0);

        // a title row, then the two files, not installed (the installed list comes from the pm shell)
        View title = BigFileTest.row(apks.recyclerView, 0);
        // Position 0 is the group header for APKs whose package is not installed.
        assertEquals(app.getString(R.string.am_lib_app_back_up_header_not_install), text(title, R.id.tv_group_title));
        View gammaRow = null;
        View deltaRow = null;
        // Positions 1 and 2 hold the two files in either order, so each row is matched by its name
        // and both must report the not-installed state.
        for (int i = 1; i < 3; i++) {
            View apkRow = BigFileTest.row(apks.recyclerView, i);
            assertEquals(app.getString(R.string.am_apk_not_installed), text(apkRow, R.id.tv_apk_state));
            if ("Gamma".equals(text(apkRow, R.id.tv_apk_name))) {
                gammaRow = apkRow;
            } else {
                deltaRow = apkRow;
            }
        }
        // Confirms the other row is Delta and not a second Gamma.
        assertEquals("Delta", text(deltaRow, R.id.tv_apk_name));

        // Clicking a not-installed row starts an ACTION_VIEW intent typed as an Android package
        // archive and pointing at the file.
        gammaRow.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("gamma.apk"));

        // Ticking Delta and pressing clean deletes that file in the background, so the wait covers
        // both the file being gone and the adapter reaching three items.
        deltaRow.findViewById(R.id.iv_apk_check).performClick();
        apks.cleanButton.performClick();
        await(() -> !delta.exists() && apks.adapter.getItemCount() == 3);
        // The unticked file stays on disk.
        assertTrue(gamma.exists());
    }

    /** A backup whose APK file is gone reports the failure, and its progress polling ends. */
    @Test
    public void failedBackupEndsItsProgressPolling() throws Exception {
        // The APK path names a file in filesDir that is never created, so the copy cannot succeed.
        ApkListItemView item = new ApkListItemView();
        item.setName("Gone");
        item.setApkPath(new File(app.getFilesDir(), "gone.apk").getPath());
        // Records callback order, including the progress values, to check the exact sequence.
        final List<String> calls = new ArrayList<>();
        ApkFileUtils.copyApk(item, new ApkFileUtils.CopyCallback() {
            public void onStart() {
                calls.add("start");
            }

            public void onProgressUpdate(int progress) {
                calls.add("" + progress);
            }

            public void onSuccess() {
                calls.add("success");
            }

            public void onFailure() {
                calls.add("failure");
            }
        });
        await(() -> calls.size() == 4); // the copy's result, then the poller's closing 100
        // Start comes first, then failure, then two progress reports of 100; no success is
        // reported.
        assertEquals(Arrays.asList("start", "failure", "100", "100"), calls);
    }

    @Test
    public void apkScanEndingAfterTheScreenClosedStillGroupsTheFiles() throws Exception {
        // One APK is enough for the scan to produce its not-installed group.
        layOutApk("epsilon.apk", "com.test.epsilon", "Epsilon", 1000);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        ApkFileFragment apks = (ApkFileFragment) controller.get().fragments.get(1);
        // The task is created from the fragment while the activity is alive; the activity is
        // destroyed before it runs.
        ApkFileFragment.LoadApkFilesTask scan = apks.new LoadApkFilesTask();
        controller.pause().stop().destroy(); // the user leaves while the scan runs
        // Called directly on the test thread after destroy; the scan still returns groups, with
        // the not-installed header first.
        List<AppGroup> groups = scan.doInBackground();
        assertEquals(app.getString(R.string.am_lib_app_back_up_header_not_install), groups.get(0).getTitle());
    }

    @Test
    public void uninstallHistoryListsRecordsAndTheContextMenuDeletesOne() throws Exception {
        long now = System.currentTimeMillis();
        // Clears every record so the list below holds only the two inserted apps.
        for (UninstalledApp left : UninstallStore.getInstance().getUninstallDao().getAll()) {
            UninstallStore.getInstance().getUninstallDao().delete(left); // records of earlier tests
        }
        // Gamma's time is one day before Delta's, so the newest-first list puts Delta at row 0 and
        // Gamma at row 1.
        UninstallStore.getInstance().getUninstallDao().insert(
                new UninstalledApp("Gamma", null, "com.test.gamma", null, "1.0", 4000, now - DAY, 0));
        UninstallStore.getInstance().getUninstallDao().insert(
                new UninstalledApp("Delta", null, "com.test.delta", null, "1.0", 2000, now, 0));
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The third of the activity's fragments is the uninstall history page.
        final UnInstallHistoryFragment history = (UnInstallHistoryFragment) activity.fragments.get(2);
        await(() -> history.getView() != null);
        final RecyclerView list = history.getView().findViewById(R.id.rv_app_uninstall_history);
        // The adapter count is awaited because history rows load after the view exists.
        await(() -> list.getAdapter().getItemCount() >= 2);
        View latest = BigFileTest.row(list, 0);
        assertEquals("Delta", text(latest, R.id.tv_app_name)); // newest first
        assertEquals("Gamma", text(BigFileTest.row(list, 1), R.id.tv_app_name));

        // long press: the row's menu, then its one item, "delete"
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Filling a context menu builder from the row gives the same menu a long press would
        // build.
        latest.createContextMenu(menu);
        MenuItem delete = menu.getItem(0);
        assertEquals(app.getString(R.string.am_app_history_delete), delete.getTitle().toString());
        // The item is delivered through the activity's menu callback with FEATURE_CONTEXT_MENU, as
        // the system passes a context menu selection.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete);
        // After deleting Delta, Gamma moves up to row 0.
        assertEquals("Gamma", text(BigFileTest.row(list, 0), R.id.tv_app_name));
        List<String> left = new ArrayList<>();
        // The deletion must also reach the store, not only the list.
        for (UninstalledApp info : UninstallStore.getInstance().getUninstallDao().getAll()) {
            left.add(info.getName());
        }
        assertFalse(left.contains("Delta"));
        assertTrue(left.contains("Gamma"));
    }
}
