package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Clean rules built from the device itself. All rule paths are relative to a storage root and
 * start with "/".
 * <ul>
 * <li>app cache: for each installed app, its "/Android/data/&lt;package&gt;" folder, cache below it;</li>
 * <li>residual: each "/Android/data" or "/Android/obb" folder named after a package, with that
 * package as keyword (the scanner skips it while the package is installed);</li>
 * <li>ad cache: folders that ad SDKs fill with downloaded creatives, grouped by SDK;</li>
 * <li>search paths: folders where downloaded APK files usually lie.</li>
 * </ul>
 */
public class DefaultCleanRuleProvider implements JunkScanner.CleanRuleProvider {

    public static final List<String> AD_CACHE_DIRS = Arrays.asList(
            "/Tencent/ams/cache", "/GDTDOWNLOAD", "/ByteDownload", "/bytedance/ad", "/kwad", "/.adcache");

    public static final List<String> AD_CACHE_GROUPS = Arrays.asList(
            "GDT", "GDT", "Pangle", "Pangle", "Kwai", "Ads");

    public static final List<String> SEARCH_PATHS = Arrays.asList(
            "/Download", "/Downloads", "/download", "/UCDownloads", "/Bluetooth",
            "/tencent/QQfile_recv", "/Tencent/QQfile_recv", "/tencent/MicroMsg/Download");

    /** Folders the scanner must not walk: app-private data and the media libraries. */
    public static final Set<String> EXCLUDED = new HashSet<>(Arrays.asList(
            "/android/data", "/android/obb", "/dcim", "/pictures", "/music", "/movies"));

    public final Context context;
    public final ConcurrentHashMap<String, ResidualItem> residualRules = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AppCacheItem> appCacheRules = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> adCacheMap = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<String> searchPaths = new CopyOnWriteArrayList<>();

    public DefaultCleanRuleProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when the path (any case) ends with or lies inside one of the excluded folders. */
    public static boolean isExcludedPath(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase();
        for (String ex : EXCLUDED) {
            if (p.endsWith(ex) || p.contains(ex + "/")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ConcurrentHashMap<String, ResidualItem> getResidualRules() {
        return residualRules;
    }

    @Override
    public ConcurrentHashMap<String, AppCacheItem> getAppCacheRules() {
        return appCacheRules;
    }

    @Override
    public ConcurrentHashMap<String, String> getAdCacheMap() {
        return adCacheMap;
    }

    @Override
    public CopyOnWriteArrayList<String> getSearchPaths() {
        return searchPaths;
    }

    @Override
    public synchronized void loadRules() {
        recycle();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages;
        try {
            packages = pm.getInstalledPackages(0);
        } catch (Exception e) {
            packages = Collections.emptyList();
        }
        for (PackageInfo p : packages) {
            ApplicationInfo info = p.applicationInfo;
            if (info == null || p.packageName.equals(context.getPackageName())
                    || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String label;
            try {
                label = String.valueOf(pm.getApplicationLabel(info));
            } catch (Exception e) {
                label = p.packageName;
            }
            appCacheRules.put(p.packageName, new AppCacheItem(context, p.packageName, label,
                    "/Android/data/" + p.packageName, "cache", 0, 0));
        }

        for (String base : new String[]{"/Android/data", "/Android/obb"}) {
            File[] dirs = new File(Environment.getExternalStorageDirectory(), base).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String pkg = dir.getName();
                if (!dir.isDirectory() || !pkg.contains(".") || pkg.equals(context.getPackageName())) {
                    continue;
                }
                String key = base + "/" + pkg;
                residualRules.put(key, new ResidualItem(context, pkg, Collections.singletonList(pkg), null));
            }
        }

        for (int i = 0; i < AD_CACHE_DIRS.size(); i++) {
            adCacheMap.put(AD_CACHE_DIRS.get(i), AD_CACHE_GROUPS.get(i));
        }
        searchPaths.addAll(SEARCH_PATHS);
    }

    @Override
    public synchronized void recycle() {
        residualRules.clear();
        appCacheRules.clear();
        adCacheMap.clear();
        searchPaths.clear();
    }
}
