package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.junkclean.view.JunkCleanProgressBar;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.storage.JunkTransActivity;
import com.cyrelor.word.modules.storage.NewCleanJunkActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.cyrelor.word.view.ResultFunctionItem;
import com.cyrelor.word.view.bubble.BubbleView;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import app.core.AdCacheItem;
import app.core.AppInfoRepository;
import app.core.FileSizeFormatter;
import app.core.JunkExpandableAdapter;
import app.core.JunkItem;
import app.core.ScanListener;
import app.core.SizeFormatter;

/** Junk scan and clean: the scan of the storage, the clean of the selected groups, the junk service. */
@RunWith(RobolectricTestRunner.class)
public class JunkTest {

    static final long KB = 1024;
    final Application app = RuntimeEnvironment.getApplication();
    File root;

    /**
     * A storage holding each kind of junk: the cache of the installed app "Game", a folder left by an
     * app that is gone, a log, a temp file, an empty folder, and two APK files (of Game, and of an app
     * that is not installed).
     */
    @Before
    public void storageWithJunk() throws Exception {
        // lower-case: the APK scan lower-cases the folder paths it lists, as Android's storage ignores case
        root = Files.createTempDirectory("junk").toFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageLegacy(true); // the app may walk the whole storage
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // the scanner and the database of an earlier test hold that test's application
        LeritasService.junkEngine = null;
        // animations end at once: Robolectric's clock would otherwise run through the scan page's 30 s timeout
        ValueAnimator.setDurationScale(0f);
        AppInfoRepository.SingletonHolder.instance = new AppInfoRepository();

        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.game", "Game"));
        BoostTest.pmLists("com.example.game");
        file("Android/data/com.example.game/cache/img.bin", 300 * KB);
        file("Android/data/com.gone.app/old.dat", 200 * KB);
        file("logs/app.log", 10 * KB);
        file("temp/x.tmp", 5 * KB);
        assertTrue(new File(root, "empty").mkdirs());
        apk("download/game.apk", "com.example.game", "Game", 100 * KB);
        apk("download/old.apk", "com.example.oldgame", "Old Game", 80 * KB);
    }

    static PackageInfo packageInfo(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    void apk(String path, String pkg, String label, long size) throws Exception {
        File f = file(path, size);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(f.getAbsolutePath(), packageInfo(pkg, label));
    }

    /** Runs the main looper (without moving its clock) until the scan page shows "扫描完成". */
    static JunkExpandableAdapter waitForScan(ScanDetialJunkActivity page) throws InterruptedException {
        TextView status = page.findViewById(R.id.junkpath);
        for (int i = 0; i < 200 && !"扫描完成".contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("扫描完成", status.getText().toString());
        return (JunkExpandableAdapter) ((ExpandableListView) page.findViewById(R.id.pinnedheaderlistview))
                .getExpandableListAdapter();
    }

    /** Runs the main looper (animations, delays) until the activity starts another one. */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    static List<String> names(ScanDetialJunkActivity.JunkGroup group) {
        return names(group.items);
    }

    static List<String> names(List<JunkItem> items) {
        List<String> names = new ArrayList<>();
        for (JunkItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    static AdCacheItem item(ScanDetialJunkActivity.JunkGroup group, String name) {
        for (JunkItem item : group.items) {
            if (name.equals(item.getName())) {
                return (AdCacheItem) item;
            }
        }
        throw new AssertionError("no " + name + " in " + names(group));
    }

    static String headerSize(JunkExpandableAdapter adapter, ExpandableListView list, int group) {
        View header = adapter.getGroupView(group, true, null, list);
        return ((TextView) header.findViewById(R.id.fileSize)).getText().toString();
    }

    /** The home widget's tap (MainActivity's "action" 4097 route) opens the scan page, which lists each kind. */
    @Test
    public void scanFromTheWidgetListsEachKindOfJunkInItsGroup() throws Exception {
        Intent open;
        LocalServer server = StartApp.serveWeather();
        try {
            MainActivity home = (MainActivity) StartApp.launch();
            home.handleIntent(new Intent(app, MainActivity.class).putExtra("action", 4097));
            open = shadowOf(home).getNextStartedActivity();
        } finally {
            server.close();
        }
        assertEquals(ScanDetialJunkActivity.class.getName(), open.getComponent().getClassName());
        ScanDetialJunkActivity page = Robolectric.buildActivity(ScanDetialJunkActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        List<?> bubbles = ((BubbleView) page.findViewById(R.id.bbv)).bubbles; // each drawn once, then gone
        assertEquals(new HashSet<>(bubbles).size(), bubbles.size());
        JunkExpandableAdapter adapter = waitForScan(page);
        ExpandableListView list = page.findViewById(R.id.pinnedheaderlistview);
        List<ScanDetialJunkActivity.JunkGroup> groups = adapter.groups;

        assertEquals(Arrays.asList("应用缓存垃圾", "广告缓存垃圾", "安装包垃圾", "无效资源垃圾"),
                Arrays.asList(groups.get(0).title, groups.get(1).title, groups.get(2).title, groups.get(3).title));
        assertEquals(4, groups.size()); // memory junk is offered below Android O only
        // app cache: the installed app's cache folder, measured
        assertEquals(Arrays.asList("Game"), names(groups.get(0)));
        assertEquals(300 * KB, groups.get(0).size);
        assertEquals("300KB", headerSize(adapter, list, 0));
        // logs, temp files and empty folders: one entry each, holding the paths found
        assertEquals(3, groups.get(1).items.size());
        assertEquals(Arrays.asList(new File(root, "logs/app.log").getPath()), item(groups.get(1), "Log files").paths);
        assertEquals(Arrays.asList(new File(root, "temp/x.tmp").getPath()), item(groups.get(1), "Temp files").paths);
        // (with the external cache folder Robolectric may have made for the app, while it is empty)
        assertTrue(item(groups.get(1), "Empty folders").paths.contains(new File(root, "empty").getPath()));
        // APKs: the one of an installed app is selected, the other is kept
        List<String> apks = names(groups.get(2));
        assertEquals(2, apks.size());
        assertTrue(apks.containsAll(Arrays.asList("Game", "Old Game")));
        assertEquals(180 * KB, groups.get(2).size);
        for (JunkItem item : groups.get(2).items) {
            assertEquals(item.getName(), "Game".equals(item.getName()), item.isChecked());
        }
        // left by an app that is gone, then the page's own system cache entry
        assertEquals(Arrays.asList("com.gone.app", "APP缓存"), names(groups.get(3)));
        assertEquals((200 + 4) * KB, groups.get(3).items.get(0).getSize()); // the folder counts 4 KB itself
        for (int i = 0; i < groups.size(); i++) {
            long sum = 0;
            for (JunkItem item : groups.get(i).items) {
                sum += item.getSize();
            }
            assertEquals(sum, groups.get(i).size);
            assertEquals(SizeFormatter.format(sum), headerSize(adapter, list, i));
        }
    }

    /** The app's start starts the junk service: it schedules its checks, runs them, and posts its reminder. */
    @Test
    public void serviceStartedByTheAppSchedulesItsChecksAndPostsItsReminder() throws Exception {
        LocalServer server = StartApp.serveWeather();
        try {
            StartApp.launch();
        } finally {
            server.close();
        }
        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (LeritasService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull(started);
        LeritasService service = Robolectric.buildService(LeritasService.class, started).create().startCommand(0, 1).get();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scan = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("ACTION_SCAN".equals(intent.getAction())) {
                scan = alarm;
            }
            service.onStartCommand(intent, 0, 2); // each alarm, as it fires
        }
        assertNotNull(scan);
        assertEquals(10 * 60 * 1000, scan.interval);
        service.checkNotificationTask.run(); // the check ACTION_SCAN schedules

        Intent page = new Intent(app, ScanJunkActivity.class);
        LeritasService.showJunkNotification(service, "发现<font color=#E42D15>120MB</font>垃圾", "清理", page,
                R.mipmap.icon, 1, "Junk");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(shown);
        assertEquals(ScanJunkActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Delete_Junk", shadowOf(shown.deleteIntent).getSavedIntent().getStringExtra("deleteAction"));
        assertEquals(1, LeritasService.getTodayNotificationCount());
    }

    /** Where the system lists no storage volume, the scan still walks the primary storage. */
    @Test
    public void storagePathsFallBackToThePrimaryStorageWithoutAVolumeList() {
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).resetStorageVolumeList();
        assertEquals(Arrays.asList(root.getAbsolutePath()), FileSizeFormatter.getStoragePaths());
    }

    /** A folder in Android/data is junk left behind only while no installed app owns it. */
    @Test
    public void folderOfAnInstalledAppIsNotResidualJunk() throws Exception {
        SparseBooleanArray types = new SparseBooleanArray();
        for (int i = 0; i < 5; i++) {
            types.put(i, i == 3); // residual junk only
        }
        final List<JunkItem> found = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        LeritasService.startScanJunk(types, new ScanListener() {
            public void onScanningPath(String path) {
            }

            public void onGroup0Scanned(int progress, List<JunkItem> junks) {
            }

            public void onGroup1Scanned(int progress, List<JunkItem> junks) {
            }

            public void onGroup2Scanned(int progress, List<JunkItem> junks) {
            }

            public void onGroupScanned(int progress, List<JunkItem> junks) {
                if (progress >= 100) { // the type's end, and again when the whole scan ends
                    found.clear();
                    found.addAll(junks);
                }
            }

            public void onGroup4Scanned(int progress, List<JunkItem> junks) {
            }

            public void onAllScanFinished() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(names(found).toString(), 1, found.size());
        assertEquals("com.gone.app", found.get(0).getName());
        assertEquals(new File(root, "Android/data/com.gone.app").getPath(), found.get(0).getPath());
    }

    /**
     * The scan page opened from the clean bar (it waits there for the clean button): the clean of
     * the groups left selected deletes their junk only; the clean animation and the result page
     * show the size freed.
     */
    @Test
    public void cleanDeletesTheSelectedGroupsAndShowsTheFreedSize() throws Exception {
        Intent bar = new Intent(app, ScanJunkActivity.class).putExtra("source", "notification").putExtra("clearbar", true);
        ScanJunkActivity entry = Robolectric.buildActivity(ScanJunkActivity.class, bar).setup().get();
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals(ScanDetialJunkActivity.class.getName(), open.getComponent().getClassName());
        ScanDetialJunkActivity page = Robolectric.buildActivity(ScanDetialJunkActivity.class, open).setup().get();
        JunkExpandableAdapter adapter = waitForScan(page);
        ExpandableListView list = page.findViewById(R.id.pinnedheaderlistview);
        List<ScanDetialJunkActivity.JunkGroup> groups = adapter.groups;

        // unselect the group of folders left by removed apps
        adapter.getGroupView(3, true, null, list).findViewById(R.id.selector).performClick();
        long selected = 0;
        for (ScanDetialJunkActivity.JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                selected += item.isChecked() ? item.getSize() : 0;
            }
        }
        page.findViewById(R.id.junk_clean_bar).performClick();
        Intent clean = shadowOf(page).getNextStartedActivity();
        assertEquals(NewCleanJunkActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals(selected, clean.getLongExtra("scanSize", 0));

        NewCleanJunkActivity cleaning = Robolectric.buildActivity(NewCleanJunkActivity.class, clean).setup().get();
        Intent trans = waitForNextActivity(cleaning);
        assertNotNull(trans);
        assertEquals(JunkTransActivity.class.getName(), trans.getComponent().getClassName());
        String freed = SizeFormatter.splitSizeGb(selected)[0] + SizeFormatter.splitSizeGb(selected)[1];
        JunkTransActivity done = Robolectric.buildActivity(JunkTransActivity.class, trans).setup().get();
        assertEquals(freed, ((TextView) done.findViewById(R.id.tv_trans_size)).getText().toString());
        Intent result = waitForNextActivity(done);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("type", 0));
        NewResultActivity resultPage = Robolectric.buildActivity(NewResultActivity.class, result).setup().get();
        assertEquals(freed, resultPage.tvMainTip.getText().toString());

        for (int i = 0; i < 50 && new File(root, "download/game.apk").exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(new File(root, "Android/data/com.example.game/cache/img.bin").exists());
        assertTrue(new File(root, "Android/data/com.example.game/cache").isDirectory());
        assertFalse(new File(root, "logs/app.log").exists());
        assertFalse(new File(root, "temp/x.tmp").exists());
        assertFalse(new File(root, "empty").exists());
        assertFalse(new File(root, "download/game.apk").exists());
        // kept: the unselected group, and the APK of an app that is not installed
        assertTrue(new File(root, "Android/data/com.gone.app/old.dat").exists());
        assertTrue(new File(root, "download/old.apk").exists());
    }

    /**
     * From the app's start: the home scans the pictures and videos (MediaStore); a junk clean from the function
     * tab ends on the result page, which offers the deep clean with the size the home found; a tap opens it.
     */
    @Test
    public void resultPageOffersTheDeepCleanWithTheSizeTheHomeScanned() throws Exception {
        shadowOf(app).grantPermissions(MainActivity.storagePermissions);
        Robolectric.setupContentProvider(DeepCleanTest.MediaStoreDb.class, MediaStore.AUTHORITY);
        long media = DeepCleanTest.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.jpg", "image/jpeg", 1).length()
                + DeepCleanTest.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", "video/mp4", 1).length();

        Intent open = BoostTest.openFromFunctionTab(R.id.function_rubbish);
        ScanJunkActivity entry = Robolectric.buildActivity(ScanJunkActivity.class, open).setup().get();
        ScanDetialJunkActivity page = Robolectric.buildActivity(ScanDetialJunkActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        waitForScan(page);
        Intent clean = waitForNextActivity(page); // not opened from the clean bar: it cleans at once
        NewCleanJunkActivity cleaning = Robolectric.buildActivity(NewCleanJunkActivity.class, clean).setup().get();
        JunkTransActivity done = Robolectric.buildActivity(JunkTransActivity.class, waitForNextActivity(cleaning)).setup().get();
        NewResultActivity result = Robolectric.buildActivity(NewResultActivity.class, waitForNextActivity(done)).setup().get();

        ResultFunctionItem deep = result.findViewById(R.id.function_item1);
        assertEquals(View.VISIBLE, deep.getVisibility());
        assertEquals(SizeFormatter.formatSize(media) + "空间待释放", deep.subTitle.getText().toString());
        deep.performClick();
        assertEquals(DeepCleanManagerAct2.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cancelling the scan page's bar (the page closes, or the selection changes) does not count as its end. */
    @Test
    public void aCancelledProgressBarDoesNotReportItsEnd() {
        JunkCleanProgressBar bar = new JunkCleanProgressBar(app);
        final List<Boolean> ends = new ArrayList<>();
        bar.setAnimaEndListener(ends::add);
        bar.startAnimation(80, 100, 800);
        bar.cancelAnimation();
        ShadowLooper.idleMainLooper();
        assertTrue(ends.isEmpty());
    }
}
