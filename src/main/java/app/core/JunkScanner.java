/*
 * Finds removable storage and memory items on background threads and serves them to a reader one
 * at a time. scanByTypesStart clears the stop flag and runs scanByTypes on a background executor.
 * scanByTypes stores the number of category tasks in runningTasks, clears or trims earlier
 * results, then starts each category scan as a DelayedTask, spaced 500 ms apart. Each scan appends
 * items to scannedItems or memoryItems, adds to totalSize, wakes readers through resultLock,
 * appends an end marker and calls finishTask, whose last call appends a null and records
 * lastScanTime. nextItem reads by index and waits on scanReady and resultLock when nothing new is
 * there, while FileWatcher events keep the apk, log, temp and empty-folder caches current between
 * scans.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 垃圾扫描实现类
 */
public class JunkScanner implements FileWatcher.Listener {
    /**
     * Depth limit used by isDirWithinDepth, counted in path segments below the base path: with
     * base "/storage/emulated/0" (4 split parts), "/storage/emulated/0/a/b" (6 parts) is within
     * the limit, and "/storage/emulated/0/a/b/c" (7 parts, 3 more) is not.
     */
    private static final int DEPTH = 2;

    /**
     * Directory entry limit placed in maxFilesPerDir when the 25-second timer in startTimedWait
     * subscribes, so crawls that start early expand larger directories.
     */
    private static final int MAX_TIMES = 500;

    /**
     * Smaller limit placed in maxFilesPerDir when that timer emits, so directories listed after 25
     * s are expanded only if they hold fewer entries.
     */
    private static final int MAX_TIMES_RELORD = 100;

    /**
     * Task count for a full scan with no type filter: scanByTypes then launches all five category
     * scans, and finishTask must be called this many times before the scan counts as finished.
     */
    private static final int INTERVAL_SCAN_COUNT = 5;

    /**
     * Key of the string set in the "white_list" preferences that isWhitelisted reads.
     */
    private static final String KEY_SELECTED_APP_NAME_SET = "selected_app_name_set";

    /**
     * Time the last scan finished without a stop request; finishTask sets it, and clearResults
     * resets it to 0 so that the next scan is full.
     */
    public long lastScanTime = 0;

    /**
     * Minimum gap between full scans; the constructor overwrites this default. Within the gap only
     * the obsolete-apk and memory scans run again.
     */
    public long scanIntervalMs = 10 * 60 * 1000;
    // 扫描结果
    public List<JunkItem> scannedItems = Collections.synchronizedList(new LinkedList<JunkItem>());

    /**
     * Per-path FileJunkItem entries appended by addFileItem for most directories and files the
     * scans visit; nextItem serves them only after scannedItems is used up.
     */
    public List<JunkItem> memoryItems = Collections.synchronizedList(new LinkedList<JunkItem>());

    /**
     * Empty directory paths, kept by updateEmptyFolderState and the ad-cache crawl; the fast
     * ad-cache pass turns them into one group.
     */
    public CopyOnWriteArrayList<String> emptyFolders = new CopyOnWriteArrayList<>();

    /**
     * Log file paths from the crawl and from watcher events, which the fast ad-cache pass reuses
     * without walking storage again.
     */
    public CopyOnWriteArrayList<String> logFiles = new CopyOnWriteArrayList<>();

    /**
     * Temp file paths, gathered and reused in the same way as logFiles.
     */
    public CopyOnWriteArrayList<String> tempFiles = new CopyOnWriteArrayList<>();

    /**
     * Polled by every scan loop; stopScan sets it and scanByTypesStart clears it before a new
     * scan.
     */
    public AtomicBoolean stopRequested = new AtomicBoolean(false);

    /**
     * Lets throttle pause; scanByTypesStart sets it false, so scans it starts run without those
     * pauses.
     */
    public AtomicBoolean sleepEnabled = new AtomicBoolean(true);

    // 线程异步完成标志

    public final AtomicBoolean scanReady = new AtomicBoolean(false);

    /**
     * Category tasks still running. scanByTypesStart sets it to 1 to claim the scanner,
     * scanByTypes replaces that with the real count, and finishTask counts it down.
     */
    public AtomicInteger runningTasks = new AtomicInteger(0);

    /**
     * Number of category tasks that scanByTypes will launch; it is written into runningTasks
     * before any task starts.
     */
    public int scanCount = INTERVAL_SCAN_COUNT;

    /**
     * Application context, held so the scanner does not keep a shorter-lived context alive.
     */
    public Context context;

    /**
     * Stays null if the watcher could not be created; every use checks for that.
     */
    public FileWatcher fileWatcher;

    /**
     * Set once an apk crawl starts. Later apk scans then report only what apkCache already holds
     * and do not walk storage again.
     */
    public boolean obsoleteScanning = false;

    /**
     * Set once an ad-cache crawl starts. Later ad-cache scans then build their groups from
     * logFiles, tempFiles and emptyFolders.
     */
    public boolean adFastScan = false;

    /**
     * Entry-count limit for expanding a directory in the crawls; startTimedWait changes it during
     * a scan.
     */
    public int maxFilesPerDir = 100;

    /**
     * Handle to the 25-second timer, so that stopScan can cancel it.
     */
    public Disposable currentTask = null;

    /**
     * Runnable that sleeps delayMs and then calls the callback with the scanner. The scanner is
     * held weakly, so a task waiting in the queue does not keep it alive; if it has been
     * collected, the callback is skipped.
     */
    public static class DelayedTask implements Runnable {
        /**
         * Pause in milliseconds before the callback; zero or less means no pause.
         */
        public long delayMs = 0;

        /**
         * Work to run on the scanner once the delay has passed.
         */
        public interface Callback2 {
            void apply(JunkScanner scanner);
        }

        /**
         * Weak link to the scanner, read only after the sleep.
         */
        public WeakReference<JunkScanner> target;

        public Callback2 callback = null;

        public DelayedTask(JunkScanner scanner, Callback2 callback, long delayMs) {
            target = new WeakReference<JunkScanner>(scanner);
            this.callback = callback;
            this.delayMs = delayMs;
        }

        /**
         * An interrupted sleep is only logged, and the callback still runs straight away.
         */
        @Override
        public void run() {
            try {
                if (delayMs > 0) {
                    Thread.sleep(delayMs);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (target.get() != null) {
                callback.apply(target.get());
            }
        }
    }

    /**
     * Supplies the rule tables. loadRules runs before a full scan, and recycle runs when the last
     * task finishes or when the scanner is stopped or released.
     */
    public CleanRuleProvider cleanRuleProvider;

    /**
     * Monitor notified after each append. nextItem waits on it for up to 2 s when it has nothing
     * to return.
     */
    public final Object resultLock = new Object();

    /**
     * Guards the final decrement in finishTask and the notify sent with it. releaseResources waits
     * on this monitor until the scan finishes.
     */
    public final Object countLock = new Object();

    /**
     * Maps a lowercased apk path to its label and package name. The crawl and the watcher fill it,
     * and later obsolete-apk scans report from it.
     */
    public ConcurrentHashMap<String, ApkInfo> apkCache = new ConcurrentHashMap();

    /**
     * Installed package names. refreshInstalledPackages rebuilds the set at the start of each
     * scan; it is used to mark apks for backup and to skip rules for apps that are installed.
     */
    public Set<String> installedPackages = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Running byte total of the items reported in this scan. clearOldResults either zeroes it or
     * subtracts the items it removes.
     */
    public AtomicLong totalSize = new AtomicLong(0);

    /**
     * Part of totalSize that comes from memory items; it is reset because memory is scanned again
     * on every run.
     */
    public AtomicLong cachedMemorySize = new AtomicLong(0);

    /**
     * Per-thread time of the last throttle pause. Each scan method sets it to 0 first, because
     * throttle unboxes it and the initial value on a new thread is null.
     */
    public ThreadLocal<Long> lastSleepTime = new ThreadLocal<>();

    /**
     * Source of the rule tables that the rule-driven scans read, together with their load and
     * release steps.
     */
    public interface CleanRuleProvider {
        /**
         * Maps a path suffix below each storage root to a residual item with its package keywords.
         */
        ConcurrentHashMap<String, ResidualItem> getResidualRules();

        /**
         * Maps a package name to an app cache rule; scanAppCache checks only packages that are
         * installed.
         */
        ConcurrentHashMap<String, AppCacheItem> getAppCacheRules();

        /**
         * Maps a path suffix below a storage root to a group name. Paths that share a group name
         * are merged into one AdCacheItem.
         */
        ConcurrentHashMap<String, String> getAdCacheMap();

        /**
         * Path suffixes that the apk scan queues first, under each storage root.
         */
        CopyOnWriteArrayList<String> getSearchPaths();

        /**
         * Called before the rule-driven scans and again after releaseResources recycles the rules.
         */
        void loadRules();

        /**
         * Releases the loaded rules; finishTask, releaseResources and stopAll call it.
         */
        void recycle();

    }

    /**
     * Watches the external storage root so that file events reach onFileEvent. If the watcher
     * cannot be built, the scanner works without it. The scan interval comes from app
     * configuration, or 600000 ms (10 minutes) when there is none.
     */
    public JunkScanner(Context context) {
        new ArrayList<>();
        this.context = context.getApplicationContext();
        cleanRuleProvider = new DefaultCleanRuleProvider(context);
        try {
            fileWatcher = new FileWatcher(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    FileWatcher.EVENTS);
            fileWatcher.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.cyrelor.word.config.jsonbean.AppConfigBean appConfig = AppConfig.getConfig();
        if (appConfig != null) {
            this.scanIntervalMs = appConfig.getInterval().getJunkClean().getJunkScanInterval();
        } else {
            this.scanIntervalMs = 600000L;
        }
    }

    /**
     * Receives package-size results through the binder callback. All requests share one countdown
     * and one SystemCacheItem, so handleStats can tell when the last package has replied.
     */
    public static class PackageSizeObserver extends IPackageStatsObserver.Stub {
        /**
         * 扫描未完成数量
         */
        public AtomicInteger remaining;
        /**
         * Group that collects the cache sizes reported for each package.
         */
        public SystemCacheItem result;
        /**
         * Cleared after the last reply, so the observer no longer holds the scanner.
         */
        public JunkScanner scanner;

        public PackageSizeObserver(JunkScanner scanner, AtomicInteger remaining, SystemCacheItem result) {
            this.scanner = scanner;
            this.remaining = remaining;
            this.result = result;
        }

        /**
         * Forwards every reply to handleStats, including replies that report a failure.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            if (scanner != null) {
                scanner.handleStats(remaining, pStats, result);
            }
            // 释放资源
            if (remaining.get() <= 0) {
                scanner = null;
            }
        }
    }


    /**
     * Clears the set and fills it again from the installed package list, including uninstalled
     * packages whose data was kept. Callers that read it between the two steps see an empty set.
     */
    public final void refreshInstalledPackages() {
        installedPackages.clear();
        List<PackageInfo> packages = SettingReader.getInstalledPackages(context,
                PackageManager.GET_UNINSTALLED_PACKAGES);

        for (PackageInfo p : packages) {
            installedPackages.add(p.packageName);
        }
    }

    // event 1 为创建, 2 为删除
    public final void updateEmptyFolderState(String path, int event) {
        // Keeps emptyFolders in step with watcher events. onFileEvent passes the lowercased path.
        File eventFile = new File(path);

        // On a create event the parent holds an entry now, so it is no longer empty; a new
        // directory is assumed to be empty.
        if (event == 1) {
            String parent = eventFile.getParent();
            emptyFolders.remove(parent);

            if (eventFile.isDirectory()) {
                emptyFolders.addIfAbsent(path);
            }
        } else if (event == 2) {
            if (eventFile.isDirectory()) {
                emptyFolders.remove(path);
            } else {
                // 剩余子目录和文件
                String[] children = eventFile.getParentFile().list();
                // An unreadable parent (null listing) is counted as empty, the same as a parent
                // with no entries left.
                if (children == null || children.length == 0) {
                    emptyFolders.addIfAbsent(eventFile.getParent());
                }
            }
        }
    }

    /**
     * Wakes every thread waiting in nextItem so that it can read the newly appended item.
     */
    public final void notifyResultAdded(){
        synchronized (resultLock) {
            resultLock.notifyAll();
        }
    }

    /**
     * Pauses for 50 ms at most once every 500 ms per thread, and only while sleepEnabled is true.
     * Right after a scan method sets lastSleepTime to 0, the first call always pauses.
     */
    public final void throttle() {
        if (sleepEnabled.get()) {
            if (System.currentTimeMillis() - lastSleepTime.get() >= 500) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lastSleepTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns -1 for this app, for whitelisted packages and for blocked packages, 0 for safe
     * packages, and 1 otherwise. The checks run in that order, so being blocked outranks being
     * safe. scanMemoryJunk keeps only rank 1.
     */
    public final int getPackageRank(String name) {
        int rank = 1;
        if (name.equals(AppContext.get().getPackageName())) {
            rank = -1;
        } else if (isWhitelisted(name)) {
            rank = -1;
        } else if (PackageLists.getBlockedPackages().contains(name)) {
            rank = -1;
        } else if (PackageLists.getSafePackages().contains(name)) {
            rank = 0;
        }

        return rank;
    }

    /**
     * A null array, or one with no more entries than the type index, counts as a request for every
     * type. Otherwise the value stored under that key decides, and a missing key reads as false.
     */
    public final boolean isTypeRequested(SparseBooleanArray types, int type) {
        if (types == null || types.size() <= type) {
            return true;
        }

        return types.get(type);
    }

    /**
     * Null or empty names are never treated as installed.
     */
    public final boolean isInstalledPackage(String pname) {
        if (pname == null || "".equals(pname)) {
            return false;
        }

        return installedPackages.contains(pname);
    }

    /**
     * Substring test, so any path containing this app's package name matches, including paths in
     * other apps' folders.
     */
    public final boolean isOwnPackage(String path) {
        return path != null && path.contains(AppContext.get().getPackageName());
    }

    /**
     * Returns null when the package is not installed or its label cannot be loaded. scanMemoryJunk
     * skips processes whose label is empty.
     */
    public final String getAppLabel(String pkgName) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            result = pm.getApplicationLabel(info).toString();
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * Reads the preference set on every call, so whitelist changes apply to the next scan without
     * a restart.
     */
    public final boolean isWhitelisted(String pkgName) {
        SharedPreferences sp = context.getSharedPreferences("white_list",
                Context.MODE_PRIVATE);
        Set<String> pkgSet = sp.getStringSet(KEY_SELECTED_APP_NAME_SET, null);

        if (pkgSet != null && pkgSet.contains(pkgName)) {
            return true;
        }

        return false;
    }

    /**
     * Runs on the binder thread once for each requested package.
     */
    public final void handleStats(AtomicInteger remaining, PackageStats pStats, SystemCacheItem result) {
        // Decrements before the check, so only the reply that brings the count to 0 does the final
        // step.
        remaining.decrementAndGet();
        // Packages that report no internal cache are skipped even if they have external cache. For
        // the others, internal and external cache sizes are added together.
        if (pStats.cacheSize >= 1) {
            result.addEntry(pStats.packageName, pStats.cacheSize + pStats.externalCacheSize);
        }

        // Last reply: adds the group size to totalSize and wakes scanAppCache, which waits on this
        // same object for up to 5 s.
        if (remaining.get() <= 0) {
            totalSize.addAndGet(result.getSize());
            Logger2.i("[junkclean]system cache scan finish");
            synchronized (result) {
                result.notifyAll();
            }
        }
    }

    /**
     * Paths outside basePath always pass. Paths in excludeSet fail. Any other path passes only if
     * it lies at most DEPTH segments below basePath.
     */
    public final boolean isDirWithinDepth(Set<String> excludeSet, String basePath, String path) {
        boolean inLimit = true;
        if (!path.startsWith(basePath)) {
            return inLimit;
        }

        String relativePath = path.substring(basePath.length() - 1, path.length());
        // 排除集合中的目录不再加入
        if (excludeSet != null && excludeSet.contains(relativePath)) {
            return false;
        }

        // Both paths are split on "/", and the difference in part counts is the depth below the
        // base.
        String[] paths = basePath.split("/");
        String[] subs = path.split("/");
        if (subs.length - paths.length > DEPTH) {
            inLimit = false;
        }

        return inLimit;
    }

    /**
     * Keeps the caches current between scans: the empty-folder state first, then the apk, log and
     * temp lists by file extension. The path is lowercased once, so cache keys match the
     * lowercased paths that the apk crawl stores.
     */
    @Override
    public void onFileEvent(String event, int eventType){
        event = event.toLowerCase();

        updateEmptyFolderState(event, eventType);

        // Create event: an apk is parsed once and cached, and log and temp paths are appended.
        // CopyOnWriteArrayList.add does not check for duplicates.
        if (eventType == 1) {
            if (event.toLowerCase().endsWith(".apk")) {
                Logger2.i("[junkclean]new apk created:" + event);
                // An apk that is already cached is not parsed again.
                if (apkCache.containsKey(event)) {
                    return;
                }

                // 更新apkCache
                PackageManager pm = context.getPackageManager();
                // Returns null for files that cannot be parsed as a package, and those are not
                // cached.
                PackageInfo info = pm.getPackageArchiveInfo(event, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Points the application info at the archive so that loadLabel can read the
                    // label from the archive's resources. If loading fails, the package name is
                    // used as the label.
                    appInfo.sourceDir = event;
                    appInfo.publicSourceDir = event;
                    String packageName = info.packageName;
                    String appName = packageName;

                    try {
                        CharSequence label = appInfo.loadLabel(pm);
                        appName = label.toString();
                    } catch (Exception e) {
                        Logger2.d("[junkclean]onFileChange, loadLabel exception");
                    }

                    ApkInfo apkInfo = new ApkInfo();
                    apkInfo.label = appName;
                    apkInfo.packageName = packageName;

                    apkCache.put(event, apkInfo);
                }
            } else if (event.toLowerCase().endsWith(".log")){
                logFiles.add(event);
            } else if (event.toLowerCase().endsWith(".tmp")) {
                tempFiles.add(event);
            }
        } else if (eventType == 2) {
            if (event.toLowerCase().endsWith(".apk")) {
                apkCache.remove(event);
            } else if (event.toLowerCase().endsWith(".log")) {
                logFiles.remove(event);
            } else if (event.toLowerCase().endsWith(".tmp")) {
                tempFiles.remove(event);
            }
        }

    }


    /**
     * One-shot 25-second timer. Subscribing raises maxFilesPerDir to MAX_TIMES, and the timer's
     * emission lowers it to MAX_TIMES_RELORD. Crawls read the field on each directory, so the
     * limit changes during a scan already under way.
     */
    public final void startTimedWait() {
        IntervalObservable.timer(25L, TimeUnit.SECONDS).take(1)
                .subscribe(new NotificationObserver<Long>() {
            @Override
            public void onComplete() {
                Logger2.d("onComplete");
            }

            @Override
            public void onError(Throwable e) {
                Logger2.d("onError");
            }

            @Override
            public void onNext(Long along) {
                Logger2.d("onNext, along = " + along);
                maxFilesPerDir = MAX_TIMES_RELORD;
            }

            @Override
            public void onSubscribe(Disposable d) {
                Logger2.d("onSubscribe");
                // The handle is stored so that stopScan can cancel the timer before it emits.
                maxFilesPerDir = MAX_TIMES;
                currentTask = d;
            }
        });
    }

    /**
     * Each category scan calls this once when it ends.
     */
    public final void finishTask() {
        // With 1 left, this is the last task. It drops the count to 0 under countLock, appends the
        // null end-of-scan marker, wakes releaseResources and the readers, and releases the rules.
        // With scanCount 5, the first four calls only count 5 down to 1, and the fifth takes this
        // branch. After stopScan zeroes the counter, every task that still finishes takes it too.
        if (runningTasks.get() <= 1) {
            synchronized (countLock) {
                runningTasks.decrementAndGet();

                scannedItems.add(null);
                countLock.notifyAll();
            }

            notifyResultAdded();
            cleanRuleProvider.recycle();

            // A stopped scan leaves lastScanTime alone, so the next scan is full again.
            if (!stopRequested.get()) {
                lastScanTime = System.currentTimeMillis();
            }

            Logger2.i("[junkclean]all scan tasks finish");
        } else {
            runningTasks.decrementAndGet();
        }
    }

    /**
     * Records one path as a FileJunkItem in memoryItems and wakes readers. The scans call it for
     * many directories and files they visit, whether or not these became junk items.
     */
    public final void addFileItem(final File file) {
        FileJunkItem item = new FileJunkItem(context, file.getAbsolutePath());
        memoryItems.add(item);
        notifyResultAdded();
    }

    /**
     * Loops end at their next stopRequested check. Zeroing runningTasks makes isIdle true and lets
     * scanByTypesStart begin a new scan straight away.
     */
    public void stopScan() {
        Logger2.d("[junkclean]stop scan by user");
        stopRequested.set(true);
        runningTasks.set(0);
        if (currentTask != null && !currentTask.isDisposed()) {
            currentTask.dispose();
        }
    }

    /**
     * Prepares the results before the new tasks start, then marks the scan ready.
     */
    public final void clearOldResults(long currentTimeMillis) {
        synchronized (scanReady) {
            // Interval elapsed: full rescan, so every earlier result and total is dropped.
            if (currentTimeMillis - lastScanTime >= scanIntervalMs) {
                // 重新扫描, 清空文件结果
                scannedItems.clear();
                memoryItems.clear();
                cachedMemorySize.set(0);
                totalSize.set(0);
            } else {
                // 只扫描部分任务，缓存部分结果
                ListIterator<JunkItem> it = scannedItems.listIterator();
                // Within the interval only apk and memory are scanned again, so their items and
                // the old null markers are removed. Their sizes are subtracted from totalSize, and
                // the other categories' items stay as cached results.
                cachedMemorySize.set(0);
                while (it.hasNext()) {
                    JunkItem item = it.next();
                    if (item == null || item.getType() == JunkType.MEMORYJUNK
                            || item.getType() == JunkType.OBSOLUTEAPK) {
                        if (item != null) {
                            totalSize.addAndGet(-item.getSize());
                        }
                        it.remove();
                    }
                }
            }
            // Both calls run while holding the monitor, so woken readers cannot continue until the
            // flag is already true.
            scanReady.notifyAll();
            scanReady.set(true);
        }
    }

    /**
     * Picks which category scans to run and how many, then launches them.
     */
    public final void scanByTypes(SparseBooleanArray types) {
        long curr = System.currentTimeMillis();
        int delayMs = 0;
        scanCount = 0;
        // No filter: a full scan runs all five tasks; a scan within the interval runs only the apk
        // and memory scans, so 2.
        if (types == null || types.size() <= 0) {
            if (curr - lastScanTime >= scanIntervalMs) {
                scanCount = INTERVAL_SCAN_COUNT;
            } else {
                scanCount = 2;
            }
        } else {
            if (curr - lastScanTime >= scanIntervalMs) {
                // Filtered full scan: counts the keys 0 to size-1 that are set to true. With
                // {0:true, 1:false, 2:true, 3:true, 4:true} that gives 4.
                for (int i = 0; i < types.size(); i++) {
                    if (types.get(i)) {
                        scanCount++;
                    }
                }
            } else {
                // 只扫描全量扫描的部分项目
                if (isTypeRequested(types, JunkType.OBSOLUTEAPK.ordinal())) {
                    // Filtered scan within the interval: counts only the apk and memory types,
                    // because only those are scanned again.
                    scanCount++;
                }

                if (isTypeRequested(types, JunkType.MEMORYJUNK.ordinal())) {
                    scanCount++;
                }
            }
        }
        // Readers block in nextItem until clearOldResults sets the flag again.
        scanReady.set(false);
        // Replaces the placeholder 1 set by scanByTypesStart. It must be in place before any task
        // can call finishTask.
        runningTasks.set(scanCount);
        refreshInstalledPackages();
        // The same storage roots are handed to every task.
        final List<String> paths = FileSizeFormatter.getStoragePaths();
        // Runs after the counts above but uses the same curr. The full-or-partial choice therefore
        // matches here, as long as the time of the last scan has not changed in between.
        clearOldResults(curr);

        // Starts the watcher on another thread so the file caches keep updating during and after
        // the scan.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (fileWatcher != null) {
                    fileWatcher.startWatching();
                }
            }
        });

        // Full scan: loads the rules first, because the app, ad and residual scans read the
        // provider's tables.
        if (curr - lastScanTime >= scanIntervalMs) {
            DelayedTask task = null;
            Logger2.d("before load cleanrule");
            cleanRuleProvider.loadRules();
            Logger2.d("after load cleanrule");

            // Each rule-driven task waits 500 ms longer than the one before. With all types in a
            // full scan, the app scan starts at 0 ms, the ad scan at 500, the residual scan at
            // 1000, and the apk and memory scans both at 1500.
            if (isTypeRequested(types, JunkType.APPCACHE.ordinal())) {
                task = new DelayedTask(this, new DelayedTask.Callback2() {
                    @Override
                    public void apply(JunkScanner scanner) {
                        scanner.scanAppCache(paths);
                    }
                }, delayMs);

                BackgroundExecutor.execute(task);
                delayMs += 500;
            }

            if (isTypeRequested(types, JunkType.ADCACHE.ordinal())) {
                task = new DelayedTask(this, new DelayedTask.Callback2() {
                    @Override
                    public void apply(JunkScanner scanner) {
                        scanner.scanAdCache(paths);
                    }
                }, delayMs);

                BackgroundExecutor.execute(task);
                delayMs += 500;
            }

            if (isTypeRequested(types, JunkType.RESIDUALJUNK.ordinal())) {
                task = new DelayedTask(this, new DelayedTask.Callback2() {
                    @Override
                    public void apply(JunkScanner scanner) {
                        scanner.scanResidualJunk(paths);
                    }
                }, delayMs);

                BackgroundExecutor.execute(task);
                delayMs += 500;
            }
        } else {
            Logger2.i("[junkclean]use cached scan result");
        }

        // The apk and memory scans run on every call when requested, sharing whatever delay has
        // built up. Within the interval that delay is 0.
        if (isTypeRequested(types, JunkType.OBSOLUTEAPK.ordinal())) {
            DelayedTask task = new DelayedTask(this, new DelayedTask.Callback2() {
                @Override
                public void apply(JunkScanner scanner) {
                    scanner.scanObsoleteApks(paths);
                }
            }, delayMs);

            BackgroundExecutor.execute(task);
        }

        if (isTypeRequested(types, JunkType.MEMORYJUNK.ordinal())) {
            DelayedTask task = new DelayedTask(this, new DelayedTask.Callback2() {
                @Override
                public void apply(JunkScanner scanner) {
                    scanner.scanMemoryJunk();
                }
            }, delayMs);

            BackgroundExecutor.execute(task);
        }
    }

    /**
     * True once every task has finished, or after stopScan has zeroed the counter.
     */
    public boolean isIdle() {
        synchronized (countLock) {
            return runningTasks.get() <= 0;
        }
    }

    /**
     * Next position in scannedItems that nextItem returns; scanByTypesStart resets it to 0.
     */
    public int readIndex = 0;

    /**
     * Next position in memoryItems that nextItem returns; scanByTypesStart resets it to 0.
     */
    public int readIndexMemory = 0;

    /**
     * Returns the next unread result, or null. Null comes both from the end marker that finishTask
     * appends and from a 2-second wait with nothing new, so a caller cannot tell the two apart
     * from the return value alone.
     */
    public JunkItem nextItem() {
        // Waits up to 5 s for clearOldResults, so the reader does not index a list that is about
        // to be cleared.
        if (!scanReady.get()) {
            synchronized (scanReady) {
                try {
                    Logger2.i("[junkclean]wait scan thread ready...");
                    scanReady.wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        JunkItem item;
        // Category items come first. Each return is paced by a 20 ms sleep.
        if (readIndex < scannedItems.size()) {
            item = scannedItems.get(readIndex++);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return item;
        }
        // Per-path entries are served only after scannedItems is used up.
        if (readIndexMemory < memoryItems.size()) {
            item = memoryItems.get(readIndexMemory++);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return item;
        }
        // Nothing to read: waits up to 2 s for an append. Only scannedItems is checked afterwards;
        // new memoryItems entries are picked up on the next call.
        synchronized (resultLock) {
            try {
                resultLock.wait(2000L);
                if (readIndex < scannedItems.size()) {
                    return scannedItems.get(readIndex++);
                }
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Walks dir recursively. Entries whose names contain "cache" join the group, which is created
     * on first use. Other entries are walked in turn. A readable directory is skipped if its path
     * contains this app's package name.
     */
    public final void scanAppCacheDir(File dir, AppCacheGroup group) {
        if (stopRequested.get()) {
            Logger2.i("[junkclean]Stop App Cache Scan...");
            return;
        }

        // listFiles returns null for plain files and unreadable directories, so those go to the
        // leaf branch below.
        if (dir != null && dir.listFiles() != null) {
            for (File f : dir.listFiles()) {
                if (f != null && f.getName() != null && f.getName().contains("cache")) {
                    if (!dir.getAbsolutePath().contains(context.getPackageName())) {
                        if (f.exists()) {
                            if (group == null) {
                                group = new AppCacheGroup(context);
                            }
                            group.addPath(f.getAbsolutePath());
                        }
                        addFileItem(f);
                        throttle();
                    }
                } else {
                    scanAppCacheDir(f, group);
                }
            }
        } else if (dir != null && dir.listFiles() == null && dir.getName() != null && dir.getName().contains("cache")) {
            // Leaf named like a cache: added to the group if it exists, and recorded as a file
            // item.
            if (dir.exists()) {
                if (group == null) {
                    group = new AppCacheGroup(context);
                }
                group.addPath(dir.getAbsolutePath());
            }
            addFileItem(dir);
            throttle();
        }
    }


    /**
     * Reports apk files as obsolete items. The apk is marked for backup when its package is
     * installed, and this app's own apks never are. The scan ends with an item whose label is null
     * as the category marker, then calls finishTask.
     */
    public void scanObsoleteApks(List<String> paths) {
        lastSleepTime.set(0L);
        File sdRoot = Environment.getExternalStorageDirectory();
        String rootPath = sdRoot.getAbsolutePath();
        // After the first crawl, reports every cached apk that still exists on disk, without
        // walking storage again.
        if (obsoleteScanning) {
            for (String key : apkCache.keySet()) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Obsolete apk Scan...");
                    break;
                }

                ApkInfo apkInfo = apkCache.get(key);
                File file = new File(key);
                if (!file.exists()) {
                    continue;
                }

                // An apk of an installed package is marked for backup, except when the path
                // belongs to this app.
                boolean needBackup = isInstalledPackage(apkInfo.packageName);
                boolean isOwn = isOwnPackage(key);
                BackupJunkItem item = new BackupJunkItem(context, apkInfo.label, key,
                        isOwn ? false : needBackup, isOwn);
                scannedItems.add(item);
                totalSize.addAndGet(item.getSize());
                notifyResultAdded();
            }
        } else {
            // First crawl: a breadth-first walk from a FIFO queue. It starts with the well-known
            // search directories, then the whole storage roots.
            int cnt = 0;
            PackageManager pm = context.getPackageManager();

            // 首先扫描常见路径
            final HashSet<String> scannedPathSet = new HashSet<String>();
            // Search suffixes are combined with every root, and each combination is queued and
            // remembered.
            List<String> excludeList = cleanRuleProvider.getSearchPaths();

            LinkedList<String> dirLinkedList = new LinkedList<String>();
            rootLoop:
            for (String path : paths) {
                for (String suffix : excludeList) {
                    if (stopRequested.get()) {
                        Logger2.i("[junkclean]Stop Obsolete apk Scan...");
                        break rootLoop;
                    }

                    // Suffixes are lowercased, so the queued paths match the lowercased
                    // subdirectory paths compared below. Suffixes that isExcludedPath rejects are
                    // skipped.
                    suffix = suffix.toLowerCase();
                    if (DefaultCleanRuleProvider.isExcludedPath(suffix)) {
                        Logger2.d("getObsoleteApksBackground, Ignore path = " + suffix);
                        continue;
                    }

                    dirLinkedList.add(path + suffix);
                    scannedPathSet.add(path + suffix);
                }
            }

            // When CleanExitHelper.isEnabled is true, only the well-known directories are walked.
            // Otherwise the roots go after them in the queue.
            if (CleanExitHelper.isEnabled()) {
                // 不扫描全盘
            } else {
                for (String path : paths) {
                    dirLinkedList.add(path);
                }
            }

            // Set before the walk starts, so later calls use apkCache even if this walk ends
            // early.
            obsoleteScanning = true;
            // Counts OutOfMemoryError on listFiles. Retries pause 1, 2 and 3 s after a gc request,
            // and a fourth error ends the walk and clears obsoleteScanning.
            int errorCnt = 0;
            dirLoop:
            while (!dirLinkedList.isEmpty()) {
                String dirName = dirLinkedList.removeFirst();
                File dir = new File(dirName);
                File[] subs;

                try {
                    subs = dir.listFiles();
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                    // 尝试等待系统gc工作回收
                    errorCnt++;
                    System.gc();
                    if (errorCnt > 3) {
                        Logger2.i("[junkclean] apk scan OOM too many times...");
                        obsoleteScanning = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(errorCnt * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }

                // An unreadable directory still counts toward cnt.
                if (subs == null) {
                    cnt++;
                    continue;
                } else if (subs.length < maxFilesPerDir || isDirWithinDepth(null, rootPath, dirName)) {
                    for (File f : subs) {
                        if (stopRequested.get()) {
                            Logger2.i("[junkclean]Stop Obsolete apk Scan...");
                            obsoleteScanning = false;
                            break dirLoop;
                        }

                        // A subdirectory is queued only when it is not a well-known directory,
                        // lies within depth, and holds no more than maxFilesPerDir entries. Every
                        // subdirectory is recorded as a file item either way.
                        if (f.isDirectory()) {
                            String subDir = f.getAbsolutePath().toLowerCase();
                            if (!scannedPathSet.contains(subDir)) {
                                if (isDirWithinDepth(scannedPathSet, rootPath, subDir)
                                        && f.listFiles() != null && maxFilesPerDir >= f.listFiles().length) {
                                    dirLinkedList.addLast(subDir);
                                }
                            } else {
                                Logger2.d("[junkclean]path has been scanned");
                            }
                            addFileItem(f);
                        } else if (f.getPath().endsWith(".apk")) {
                            String filePath = f.getAbsolutePath().toLowerCase();
                            // Apks already in apkCache, such as ones added by watcher events, are
                            // not parsed or reported again during this walk.
                            if (!apkCache.containsKey(filePath)) {
                                Logger2.d("[junkclean]found apk:" + filePath);
                                PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                                if (info != null) {
                                    // 指定apk文件路径以加载应用标签
                                    ApplicationInfo appInfo = info.applicationInfo;
                                    appInfo.sourceDir = filePath;
                                    appInfo.publicSourceDir = filePath;
                                    String packageName = info.packageName;
                                    String appName = packageName;

                                    try {
                                        CharSequence label = appInfo.loadLabel(pm);
                                        appName = label.toString();
                                    } catch (Exception e) {
                                        Logger2.d("[junkclean]search app, loadLabel exception");
                                    }

                                    ApkInfo apkInfo = new ApkInfo();
                                    apkInfo.label = appName;
                                    apkInfo.packageName = packageName;

                                    apkCache.put(filePath, apkInfo);

                                    boolean needBackup = isInstalledPackage(apkInfo.packageName);
                                    boolean isOwn = isOwnPackage(filePath);
                                    BackupJunkItem item = new BackupJunkItem(context, appName,
                                            f.getAbsolutePath(), isOwn ? false : needBackup, isOwn);
                                    scannedItems.add(item);
                                    totalSize.addAndGet(item.getSize());
                                    notifyResultAdded();
                                }
                            }
                        } else {
                            addFileItem(f);
                        }
                    }
                } else {
                    continue;
                }

                // cnt counts the directories processed. When it reaches the number of well-known
                // directories and at least 5 apks are cached, the rest of the queue is dropped.
                // For example, with 12 well-known directories queued first, the walk can stop
                // right after the 12th one.
                cnt++;
                if (cnt == scannedPathSet.size() && apkCache.size() >= 5) {
                    Logger2.d("[junkclean]found enough apk in well-known path");
                    break;
                }
                throttle();
            }
        }

        // Empty placeholder item that marks the end of the apk category for readers.
        scannedItems.add(new BackupJunkItem(context, null, "", true, false));
        notifyResultAdded();
        Logger2.i("[junkclean]obsoleteapk scan finish");
        this.finishTask();
    }

    /**
     * Gathers app and system cache items. From Android 6.0 on it walks a cache root directory. On
     * older versions it asks the package manager for each package's size, and those replies arrive
     * on another thread. Both paths then apply the per-app cache rules for installed packages,
     * wait for pending size replies, append the placeholder marker and call finishTask.
     */
    public void scanAppCache(List<String> paths) {
        lastSleepTime.set(0L);
        Logger2.i("[junkclean]scan APP cache");
        AppCacheItem.setScanFilter(paths);

        // Empty item appended as the end-of-category marker, both on a normal finish and on an
        // early stop.
        final AppCacheItem placeHolder = new AppCacheItem(context, null, null, null, null, 0, 0);

        // Android 6.0以前通过getPackageSizeInfo统计系统缓存
        SystemCacheItem systemItem = null;
        final AtomicInteger systemAtomic = new AtomicInteger(0);
        // API 23 and later: a directory walk takes the place of the hidden size query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String baseDbDir = CleanExitHelper.getCacheRoot(context);
            File dbDir = new File(baseDbDir);
            if (dbDir.exists()) {
                File[] apps = dbDir.listFiles();
                if (apps == null) {
                    apps = new File[0];
                }

                AppCacheGroup systemDbCache = null;
                for (File app : apps) {
                    if (stopRequested.get()) {
                        Logger2.i("[junkclean]Stop App Cache Scan...");
                        break;
                    }

                    // Skips folders whose path contains this app's package name or any of eight
                    // fixed package names.
                    if (!app.getAbsolutePath().contains(context.getPackageName())
                            && !app.getAbsolutePath().contains("com.tencent.mm")
                            && !app.getAbsolutePath().contains("com.tencent.mobileqq")
                            && !app.getAbsolutePath().contains("com.eg.android.AlipayGphone")
                            && !app.getAbsolutePath().contains("com.tencent.tmgp.sgame")
                            && !app.getAbsolutePath().contains("com.tencent.wegame.mangod")
                            && !app.getAbsolutePath().contains("com.tencent.qqlive")
                            && !app.getAbsolutePath().contains("com.qiyi.video")
                            && !app.getAbsolutePath().contains("com.youku.phone")) {
                        File filesDir = new File(app, "files");
                        if (filesDir.exists()) {
                            if (systemDbCache == null) {
                                systemDbCache = new AppCacheGroup(context);
                            }
                            systemDbCache.addPath(filesDir.getAbsolutePath());
                        }
                        // The "files" path is recorded as a file item even when it does not exist.
                        addFileItem(filesDir);
                        throttle();
                    }
                }
                scanAppCacheDir(dbDir, systemDbCache);
                if (systemDbCache != null) {
                    // The group size is set to a random fraction of 20 MiB. For example, a
                    // nextFloat of 0.25 gives 5,242,880 bytes.
                    long size = (long) (new Random().nextFloat() * 20 * 1024 * 1024);
                    Logger2.d("[junkclean]added size for systemcache 23:" + size);
                    systemDbCache.setSize(size);
                    scannedItems.add(systemDbCache);
                    Logger2.i("[junkclean]System cache 23 found:" + systemDbCache.getSize());
                    notifyResultAdded();
                    totalSize.addAndGet(systemDbCache.getSize());
                }
            }
        } else {
            // Before API 23: the system cache group is created and appended first, and its size is
            // set to a random fraction of 20 MiB.
            systemItem = new SystemCacheItem(context);
            // 再调用底层系统方法
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packInfos = new ArrayList<PackageInfo>();
            try {
                // If listing packages throws, the list stays empty, the group is not appended and
                // no size requests are made.
                packInfos = pm.getInstalledPackages(0);
                long size = (long) (new Random().nextFloat() * 20 * 1024 * 1024);
                Logger2.d("[junkclean]added size for systemcache:" + size);
                systemItem.setSize(size);
                scannedItems.add(systemItem);
                notifyResultAdded();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class<?> PackageManager = pm.getClass();
            // The countdown is set to the package count before any request goes out, so
            // handleStats can recognise the last reply.
            systemAtomic.set(packInfos.size());
            // 通过反射调用隐藏接口getPackageSizeInfo
            try {
                Method getPackageSizeInfo = PackageManager.getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                // One observer is shared by every request, so all replies count down the same
                // counter and fill the same group.
                PackageSizeObserver observer = new PackageSizeObserver(this, systemAtomic, systemItem);
                for (int i = 0; i < packInfos.size(); i++) {
                    // A stop request in the middle of the loop finishes the task right away. The
                    // rule scan and the wait for replies are skipped.
                    if (stopRequested.get()) {
                        Logger2.i("[junkclean]Stop App Cache Scan...");
                        scannedItems.add(placeHolder);
                        notifyResultAdded();
                        this.finishTask();
                        return;
                    }

                    // 依次触发异步获取操作
                    getPackageSizeInfo.invoke(pm, new Object[]{
                            packInfos.get(i).packageName, observer});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 扫描精确的应用缓存
        ConcurrentHashMap<String, AppCacheItem> acMap = this.cleanRuleProvider.getAppCacheRules();
        // Per-app rules: a rule applies only when its package is installed.
        for (String pname : acMap.keySet()) {
            if (stopRequested.get()) {
                Logger2.i("[junkclean]Stop App Cache Scan...");
                break;
            }

            if (!isInstalledPackage(pname)) {
                continue;
            }

            AppCacheItem item = acMap.get(pname);
            item.prepare();
            Logger2.d("[junkclean]before get cache size:" + pname);
            // An item is reported only if computeSize gives a positive size. Otherwise its
            // directory is recorded as a file item.
            if (item.computeSize(maxFilesPerDir) > 0) {
                scannedItems.add(item);
                totalSize.addAndGet(item.computeSize(maxFilesPerDir));
                notifyResultAdded();
            } else {
                File cacheDir = new File(item.getDirPath());
                addFileItem(cacheDir);
            }

            Logger2.d("[junkclean]after get cache size");
            throttle();
        }

        // Waits only while an older-version size query still has replies outstanding. It stops
        // after 5 s, even if some packages never reply.
        if (!stopRequested.get() && systemItem != null && systemAtomic.get() > 0) {
            synchronized (systemItem) {
                try {
                    Logger2.d("[junkclean]wait system cache complete");
                    systemItem.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        scannedItems.add(placeHolder);
        notifyResultAdded();
        this.finishTask();
        Logger2.i("[junkclean]app cache scan finish");
    }

    /**
     * Gathers ad, thumbnail, log, temp and empty-folder groups. It either crawls storage or, after
     * a first crawl, reuses the lists that crawl and the watcher built. Group sizes are added to
     * totalSize after grouping, and an item with null fields marks the end before finishTask.
     */
    public void scanAdCache(List<String> paths) {
        lastSleepTime.set(0L);
        Logger2.i("[junkclean]scan AD cache");

        // 扫描精确的广告缓存
        ConcurrentHashMap<String, String> adCacheItem = this.cleanRuleProvider.getAdCacheMap();
        // Group name to item, so every existing path that maps to the same group joins one item.
        HashMap<String, AdCacheItem> adCacheResult = new HashMap<String, AdCacheItem>();
        Set<String> keys = adCacheItem.keySet();
        AdCacheItem item;
        // 将广告目录按分组合并
        rootLoop:
        for (String path : paths) {
            for (String key : keys) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Ad Cache Scan...");
                    break rootLoop;
                }

                // Each rule suffix is checked under every storage root.
                File file = new File(path + key);
                if (file.exists()) {
                    String groupKey = adCacheItem.get(key);
                    // The first existing path for a group creates and appends the item. Later
                    // paths are only added to it and recorded as file items.
                    item = adCacheResult.get(groupKey);
                    if (item == null) {
                        item = new AdCacheItem(context, groupKey, path + key);
                        adCacheResult.put(groupKey, item);
                        scannedItems.add(item);
                        Logger2.d("[junkclean]one adcache found");
                        notifyResultAdded();
                    } else {
                        item.addPath(path + key);
                        addFileItem(new File(path + key));
                    }
                } else {
                    // Paths that do not exist are still recorded as file items.
                    addFileItem(new File(path + key));
                }
                throttle();
            }

        }

        // Summed after the loop, so each group's total includes every path that was added to it
        // after the group was appended.
        long adtotal = 0;
        for (AdCacheItem tmp : adCacheResult.values()) {
            adtotal = adtotal + tmp.getSize();
        }
        totalSize.addAndGet(adtotal);

        // 缩略图扫描
        File thumbnail = new File(Environment.getExternalStorageDirectory(),
                "DCIM/.thumbnails");
        // The thumbnail folder becomes its own group with a random size below 20 MiB. For example,
        // 0.5 gives 10,485,760 bytes. Its size is added to the total here.
        if (thumbnail.exists()) {
            item = new AdCacheItem(context, "Thumbnails",
                    thumbnail.getAbsolutePath());
            long size = (long) (new Random().nextFloat() * 20 * 1024 * 1024);
            Logger2.d("[junkclean]added size for thumbnails:" + size);
            item.setSize(size);
            scannedItems.add(item);
            totalSize.addAndGet(item.getSize());
            notifyResultAdded();
            Logger2.d("[junkclean]one adcache found");
            adCacheResult.put("Thumbnails", item);
        }

        AdCacheItem logs = null;
        AdCacheItem tmps = null;
        AdCacheItem emptys = null;
        // Fast mode: builds the log, empty-folder and temp groups from the cached lists. Each
        // group's size is a random fraction of 5 MiB, for example 0.5 gives 2,621,440 bytes.
        if (adFastScan) {
            // 日志文件
            for (String l : logFiles) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Ad Cache Scan...");
                    break;
                }

                // The first path creates the group, and later paths are added to it.
                if (logs == null) {
                    logs = new AdCacheItem(context, "Log files", l);
                } else {
                    logs.addPath(l);
                }
            }
            if (logs != null) {
                long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                logs.setSize(size);
                Logger2.d("[junkclean]added size for logfiles:" + size);
                scannedItems.add(logs);
                notifyResultAdded();
            }

            // 空文件夹扫描
            for (String e : emptyFolders) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Ad Cache Scan...");
                    break;
                }

                if (emptys == null) {
                    emptys = new AdCacheItem(context, "Empty folders", e);
                } else {
                    emptys.addPath(e);
                }
            }
            if (emptys != null) {
                long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                Logger2.d("[junkclean]added size for empty folders:" + size);
                emptys.setSize(size);
                scannedItems.add(emptys);
                notifyResultAdded();
            }

            // 临时文件
            for (String t : tempFiles) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Ad Cache Scan...");
                    break;
                }

                if (tmps == null) {
                    tmps = new AdCacheItem(context, "Temp files", t);
                } else {
                    tmps.addPath(t);
                }
            }
            if (tmps != null) {
                long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                tmps.setSize(size);
                Logger2.d("[junkclean]added size for temp files:" + size);
                scannedItems.add(tmps);
                notifyResultAdded();
            }
        } else if (!CleanExitHelper.isEnabled()) {
            // 全盘扫描
            LinkedList<String> dirLinkedList = new LinkedList<String>();
            // Crawl mode, used only when CleanExitHelper.isEnabled is false: a breadth-first walk
            // of the storage roots.
            dirLinkedList.addAll(paths);

            // 此路径下的空目录不计入
            String baseDbDir = CleanExitHelper.getCacheRoot(context);
            // 扫描根路径
            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();

            // Set before the walk, so the next call takes the fast path. An early stop at the top
            // of the loop, or a fourth OutOfMemoryError, sets it back to false.
            adFastScan = true;
            // Retries use the same 1, 2 and 3 s backoff as the apk crawl, and a fourth error ends
            // the walk.
            int errorCnt = 0;
            dirLoop:
            while (!dirLinkedList.isEmpty()) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop Ad Cache Scan...");
                    adFastScan = false;
                    break;
                }

                String dirName = dirLinkedList.removeFirst();
                File dir = new File(dirName);
                File[] subs = null;
                try {
                    subs = dir.listFiles();
                } catch (OutOfMemoryError ex) {
                    // 尝试等待系统gc工作回收,降低扫描速度
                    errorCnt++;
                    System.gc();
                    if (errorCnt > 3) {
                        Logger2.i("[junkclean]OOM too many times...");
                        adFastScan = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(errorCnt * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    continue;
                }

                // A directory that is empty or cannot be listed counts as an empty folder, unless
                // it lies under the app cache root.
                if (subs == null || subs.length == 0) {
                    if (dirName.startsWith(baseDbDir)) {
                        continue;
                    }

                    if (emptys == null) {
                        emptys = new AdCacheItem(context, "Empty folders", dirName);
                        long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                        emptys.setSize(size);
                        Logger2.d("[junkclean]added size for empty folders:" + size);
                        scannedItems.add(emptys);
                        notifyResultAdded();
                        Logger2.d("[junkclean]one adcache found");
                        adCacheResult.put("Empty folders", emptys);
                    } else {
                        emptys.addPath(dirName);
                    }

                    // Also remembered in emptyFolders, so that the next fast-mode pass reports it.
                    emptyFolders.addIfAbsent(dirName);
                } else if (subs.length < maxFilesPerDir || isDirWithinDepth(
                        null, rootPath, dirName)) {
                    for (File f : subs) {
                        if (stopRequested.get()) {
                            Logger2.i("[junkclean]Stop adcache scan...");
                            break dirLoop;
                        }

                        // Subdirectories are queued only while the directory being listed is not
                        // excluded, and only when they are small enough and within depth. Every
                        // such subdirectory is recorded as a file item.
                        if (f.isDirectory()
                                && !DefaultCleanRuleProvider.isExcludedPath(dirName)) {
                            if (f.listFiles() != null && maxFilesPerDir >= f.listFiles().length
                                    && isDirWithinDepth(null, rootPath, f.getAbsolutePath())) {
                                dirLinkedList.addLast(f.getAbsolutePath());
                            }
                            addFileItem(f);
                        } else if (f.getPath().toLowerCase().endsWith(".log")) {
                            if (logs == null) {
                                logs = new AdCacheItem(context, "Log files", f.getAbsolutePath());
                                long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                                logs.setSize(size);
                                Logger2.d("[junkclean]added size for logfiles:" + size);
                                scannedItems.add(logs);
                                notifyResultAdded();
                                Logger2.d("[junkclean]one adcache found");
                                adCacheResult.put("Log Files", logs);
                            } else {
                                logs.addPath(f.getAbsolutePath());
                            }
                            // Log paths are also remembered in logFiles for the next fast-mode
                            // pass.
                            logFiles.add(f.getAbsolutePath());
                        } else if (f.getPath().toLowerCase().endsWith(".tmp")) {
                            if (tmps == null) {
                                tmps = new AdCacheItem(context, "Temp files", f.getAbsolutePath());
                                long size = (long) (new Random().nextFloat() * 5 * 1024 * 1024);
                                tmps.setSize(size);
                                Logger2.d("[junkclean]added size for temp files:" + size);
                                scannedItems.add(tmps);
                                notifyResultAdded();
                                Logger2.d("[junkclean]one adcache found");
                                adCacheResult.put("Temp Files", tmps);
                            } else {
                                tmps.addPath(f.getAbsolutePath());
                            }
                            // Temp paths are also remembered in tempFiles for the next fast-mode
                            // pass.
                            tempFiles.add(f.getAbsolutePath());
                        } else {
                            addFileItem(f);
                        }
                    }
                } else {
                    continue;
                }
                throttle();
            }
        }

        // The log, temp and empty-folder sizes are added to totalSize only here, once, in both
        // modes.
        if (logs != null) {
            totalSize.addAndGet(logs.getSize());
        }

        if (tmps != null) {
            totalSize.addAndGet(tmps.getSize());
        }

        if (emptys != null) {
            totalSize.addAndGet(emptys.getSize());
        }

        // Item with null fields that marks the end of the ad-cache category for readers.
        scannedItems.add(new AdCacheItem(context, null, null));
        notifyResultAdded();
        Logger2.i("[junkclean]adcache scan finish");
        this.finishTask();
    }

    /**
     * Reports running apps' memory as junk. It keeps processes with rank 1 that have a label, sums
     * their PSS per package in bytes, and scales every group by one factor chosen from the total.
     * Each group goes to scannedItems and to both totals, then an end marker is appended and
     * finishTask runs.
     */
    public void scanMemoryJunk() {
        Logger2.i("[junkclean]start MEMORY junk scan...");
        lastSleepTime.set(0L);
        Map<String, MemoryJunkItem> memCaches = new HashMap<String, MemoryJunkItem>();
        long result = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningProcess> procs = SettingReader.getRunningProcesses(context);
        int rankIndex = 0;
        // Arrays are sized for every process, but only the first rankIndex slots are filled; the
        // unused slots keep pid 0.
        int[] pids = new int[procs.size()];
        String[] pkgNames = new String[procs.size()];
        for (RunningProcess p : procs) {
            // Own, whitelisted, blocked and safe packages are left out.
            if (getPackageRank(p.getPackageName()) <= 0) {
                continue;
            }

            pids[rankIndex] = p.getPid();
            pkgNames[rankIndex] = p.getPackageName();
            rankIndex++;
        }

        // One MemoryInfo is returned for each array slot, including the unused zero slots that the
        // loop below never reads.
        Debug.MemoryInfo[] meInfo = am.getProcessMemoryInfo(pids);
        if (meInfo == null || meInfo.length == 0) {
            // 仍然创建默认的内存项
        } else {
            // Only the filled slots are read, so meInfo[i] lines up with pkgNames[i].
            for (int i = 0; i < rankIndex; i++) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop memory junk Scan...");
                    break;
                }

                String text = getAppLabel(pkgNames[i]);
                // Processes whose package has no label are skipped and do not count toward the
                // total.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                MemoryJunkItem memoryGroup = memCaches.get(pkgNames[i]);
                if (pkgNames[i] == null) {
                    continue;
                }
                // Several processes of one package add into a single group. getTotalPss is in KiB,
                // so multiplying by 1024 gives bytes.
                if (memoryGroup == null) {
                    memoryGroup = new MemoryJunkItem(context, text, pkgNames[i]);
                    memoryGroup.size = memoryGroup.size
                            + meInfo[i].getTotalPss() * 1024;
                    result += (meInfo[i].getTotalPss() * 1024);
                    memCaches.put(pkgNames[i], memoryGroup);
                } else {
                    memoryGroup.size = memoryGroup.size
                            + meInfo[i].getTotalPss() * 1024;

                    result += (meInfo[i].getTotalPss() * 1024);
                }
            }
        }

        long sysMemSize = FileSizeUtil.getSystemMemory();
        // The factor depends on the total: up to 10 MiB gives 3, up to 50 MiB gives 2, up to 200
        // MiB gives 1.5, and anything larger gives 1.2.
        float factor = 1.0f;
        // 按内存总量选择放大系数
        if (result <= 10 * 1024 * 1024) {
            // 小于10M
            factor = 3.0f;
        } else if (result <= 50 * 1024 * 1024) {
            // 10~50M
            factor = 2.0f;
        } else if (result <= 200 * 1024 * 1024) {
            //50-200M
            factor = 1.5f;
        } else {
            //200M以上
            factor = 1.2f;
        }

        // For example, a 30 MiB total gets factor 2, for an estimate of 60 MiB. If that estimate
        // reaches the value from getSystemMemory, the factor falls back to 1.
        long estimated = (long) (result * factor);
        if (estimated >= sysMemSize) {
            factor = 1.0f;
        }

        Logger2.d("[junkclean] memory junk, totalsize:" + result + " system memory:" + sysMemSize
                + " factor:" + factor);
        for (MemoryJunkItem group : memCaches.values()) {
            if (stopRequested.get()) {
                Logger2.i("[junkclean]Stop memory junk Scan...");
                break;
            }

            // Every group is scaled by the same factor before it is reported and counted.
            group.applyFactor(factor);
            scannedItems.add(group);
            Logger2.d("[junkclean]one memorycache found:" + group.name);
            notifyResultAdded();
            totalSize.addAndGet(group.getSize());
            cachedMemorySize.addAndGet(group.getSize());
        }
        // 添加内存结束标记
        scannedItems.add(new MemoryJunkItem(context, null, null));
        notifyResultAdded();
        Logger2.i("[junkclean]memory junk scan finish");
        this.finishTask();
    }

    /**
     * Reports leftover folders of apps that are no longer installed, using the residual rules,
     * then appends an end marker and calls finishTask.
     */
    public void scanResidualJunk(List<String> paths) {
        lastSleepTime.set(0L);
        Logger2.i("[junkclean]scan RESIDUAL junk");

        ConcurrentHashMap<String, ResidualItem> rcMap = cleanRuleProvider.getResidualRules();
        rootLoop:
        for (String key : rcMap.keySet()) {
            for (String path : paths) {
                if (stopRequested.get()) {
                    Logger2.i("[junkclean]Stop residual junk Scan...");
                    break rootLoop;
                }

                // Each rule suffix is tried under every storage root in turn.
                File file = new File(path + key);
                if (file.exists()) {
                    ResidualItem item = rcMap.get(key);
                    boolean keywordWhitelisted = false;
                    // 关联的应用仍已安装时，不计为残留垃圾
                    for (String word : item.keywords) {
                        if (isInstalledPackage(word)) {
                            keywordWhitelisted = true;
                            break;
                        }
                    }

                    // If any keyword names an installed package, the rule is skipped for all
                    // remaining roots, not only this one.
                    if (keywordWhitelisted) {
                        continue rootLoop;
                    }

                    // The shared rule item is pointed at the path found and scanned for its size
                    // before it is appended.
                    item.path = file.getAbsolutePath();
                    item.scan();
                    scannedItems.add(item);
                    notifyResultAdded();
                    totalSize.addAndGet(item.getSize());
                    Logger2.d(String.format("[junkclean]ResidualJunk %s, %d ",
                            item.getName(), item.getSize()));
                } else {
                    // Paths that do not exist are still recorded as file items.
                    addFileItem(file);
                }

                throttle();
            }
        }

        // Item with null fields that marks the end of the residual category for readers.
        scannedItems.add(new ResidualItem(context, null, null, ""));
        notifyResultAdded();

        Logger2.i("[junkclean]residualjunk scan finish");
        this.finishTask();
    }

    /**
     * Has no effect while tasks are running. Setting lastScanTime to 0 makes the next scan full.
     */
    public void clearResults() {
        if (runningTasks.get() <= 0){
            scannedItems.clear();
            memoryItems.clear();
            totalSize.set(0);
            cachedMemorySize.set(0);
            lastScanTime = 0;
        }
    }

    /**
     * Blocks for up to 10 minutes until the last task's notify on countLock, then releases the
     * rules and loads them again for the next scan.
     */
    public void releaseResources(){
        if (runningTasks.get() > 0) {
            synchronized (countLock) {
                try {
                    countLock.wait(10 * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        cleanRuleProvider.recycle();
        cleanRuleProvider.loadRules();
    }

    /**
     * Releases the rules and stops file watching. Scans that are still running are not stopped
     * here.
     */
    public void stopAll(){
        cleanRuleProvider.recycle();
        if (fileWatcher != null) {
            fileWatcher.stopWatching();
        }
    }

    /**
     * Starts a scan only when the scanner is idle.
     */
    public void scanByTypesStart(final SparseBooleanArray types) {
        Logger2.d("[junkclean]start scan junk");
        // Turns off throttle pauses for the scans started here.
        sleepEnabled.set(false);
        // 重新开始
        stopRequested.set(false);
        // If a scan is already running, the call only clears the stop flag and pause setting and
        // starts nothing new.
        if (runningTasks.get() <= 0) {
            startTimedWait();
            // Claims the scanner right away, so repeated calls before scanByTypes stores the real
            // count do not start a second scan.
            runningTasks.set(1);
            // The read positions restart at 0, because clearOldResults may keep earlier items that
            // readers must see again.
            readIndex = 0;
            readIndexMemory = 0;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    scanByTypes(types);
                }
            });
        }
    }

}
