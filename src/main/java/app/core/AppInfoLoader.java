/*
 * Builds lists of installed apps and fetches their storage sizes, last-used times and installer
 * details through the Android package, storage and usage-stats services. The package list comes
 * from the shell command pm list packages, and each name is resolved to a PackageInfo that
 * getAppInfoList or getUserAppInfos turn into ApkListItemView entries. Sizes are requested per
 * package through requestStorageStats on Android O and later, or through the reflected
 * getPackageSizeInfo otherwise. Both size paths park the caller's callback in the shared
 * pendingCallbacks map under the package name, then look it up, call it and remove it when results
 * arrive.
 */
package app.core;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AppInfoLoader {
    /**
     * Holds at most one callback per package name. A second request for the same package before
     * the first completes replaces the first callback, and only the later one is called.
     */
    public static HashMap<String, TwoLongCallback> pendingCallbacks = new HashMap<>();

    /**
     * Sums the five external figures: code, data, cache, media and OBB. For example 100 + 200 + 50
     * + 0 + 0 returns 350, and null stats gives -1.
     */
    public static long getExternalTotalSize(PackageStats stats) {
        if (stats != null) {
            return stats.externalCodeSize + stats.externalDataSize + stats.externalCacheSize + stats.externalMediaSize + stats.externalObbSize;
        } else {
            return -1;
        }
    }

    /**
     * Internal size counts only code and data bytes; the cache size is left out.
     */
    public static long getInternalSize(PackageStats stats) {
        return getCodeAndDataSize(stats);
    }

    public static long getExternalSize(PackageStats stats) {
        return getExternalTotalSize(stats);
    }

    /**
     * For example 4 MB of code and 2 MB of data gives 6 MB; null stats gives -1 rather than 0.
     */
    public static long getCodeAndDataSize(PackageStats stats) {
        if (stats != null) {
            return stats.codeSize + stats.dataSize;
        } else {
            return -1;
        }
    }

    /**
     * Exposes the same map as a raw HashMap, so readers cast each value back to TwoLongCallback.
     */
    public static HashMap getPendingCallbacks() {
        return pendingCallbacks;
    }

    public static List<ApkListItemView> getAppInfoList(Context context) {
        return getAppInfoList(context, (ActionCallback) null);
    }

    /**
     * Skips this app's own package and any package carrying FLAG_SYSTEM, and converts the rest
     * with toAppInfo as not hidden. The optional callback gets each entry through onSelect as soon
     * as it is built, and onDismiss once after the loop.
     */
    public static List<ApkListItemView> getAppInfoList(Context context, ActionCallback cb) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = getInstalledPackages(context, 0);
        List<ApkListItemView> mAppInfoList = new ArrayList<>();
        if (packages != null) {
            for (final PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(AppContext.getContext().getPackageName()))
                    continue;
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    continue;
                final ApkListItemView appInfo = toAppInfo(packageInfo, pm, false);
                mAppInfoList.add(appInfo);
                if (cb != null)
                    cb.onSelect(appInfo);
            }
            if (cb != null)
                cb.onDismiss();
        }
        return mAppInfoList;
    }

    /**
     * The callback is registered before the reflective call so that the observer can find it by
     * package name when it completes, which may be later on another thread.
     */
    public static void requestPackageSize(final String packageName, final TwoLongCallback callback) {
        pendingCallbacks.put(packageName, callback);
        final PackageManager pm = AppContext.getContext().getPackageManager();
        try {
            // getPackageSizeInfo is hidden, so it is called by reflection
            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(pm, packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    // The succeeded flag is not consulted; a null stats object reports -1 for both
                    // sizes.
                    final long codeAndDataSize = AppInfoLoader.getInternalSize(stats);
                    final long externalTotalSize = AppInfoLoader.getExternalSize(stats);
                    // The callback is looked up by name rather than taken from the captured
                    // parameter, so if a later request replaced it, the later callback receives
                    // these sizes. Removing it afterwards makes a second completion for the same
                    // name do nothing unless a new request was made.
                    TwoLongCallback cb = (TwoLongCallback) AppInfoLoader.getPendingCallbacks().get(packageName);
                    if (cb != null) {
                        cb.onProgress(codeAndDataSize, externalTotalSize);
                        AppInfoLoader.getPendingCallbacks().remove(packageName);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // When the reflective call fails, the caller still gets one answer, (0, 0), before
            // this method returns, and the map entry is cleared.
            if (callback != null) {
                callback.onProgress(0, 0);
                pendingCallbacks.remove(packageName);
            }
        }
    }

    /** False when the package is not installed. */
    public static boolean isSystemApp(String packageName) {
        try {
            return isSystemApp(AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSystemApp(PackageInfo pInfo) {
        boolean isSystemApp = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
        boolean isSystemUpdate = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1);
        return isSystemApp || isSystemUpdate;
    }

    /**
     * Unlike getAppInfoList, this method filters with isSystemApp and loads the icon straight from
     * ApplicationInfo. It also starts a size request for each package and fills in the last-used
     * time. The size callbacks set the app and data sizes on the item whenever they arrive, so
     * entries from the pre-O path may still lack sizes when the list is returned.
     */
    public static List<ApkListItemView> getUserAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = getInstalledPackages(context, 0);
        List<ApkListItemView> mAppInfoList = new ArrayList<>();
        if (packages != null) {
            for (final PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(AppContext.getContext().getPackageName()) || isSystemApp(packageInfo))
                    continue;
                final ApplicationInfo info = packageInfo.applicationInfo;
                final ApkListItemView appInfo = new ApkListItemView();
                appInfo.setPackageName(packageInfo.packageName);
                appInfo.setLabel(String.valueOf(pm.getApplicationLabel(packageInfo.applicationInfo)));
                appInfo.setFirstInstallTime(packageInfo.firstInstallTime);
                appInfo.setSourceDir(info.sourceDir);
                appInfo.setVersionName(packageInfo.versionName);
                appInfo.setRunning(false);
                Drawable icon = info.loadIcon(pm);
                appInfo.setIcon(info.loadIcon(pm));
                // The icon is first set from the drawable. The cast to BitmapDrawable throws for
                // other drawable types; that exception is caught, which leaves the drawable as the
                // icon.
                try {
                    Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                    if (bitmap != null)
                        appInfo.setIcon(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Storage stats need Android O and usage-access permission; without either, the
                // reflective size query is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PermissionUtils.hasUsageStatsPermission(context)) {
                    requestStorageStats(appInfo.getPackageName(), new TwoLongCallback() {
                        @Override
                        public void onProgress(long size1, long size2) {
                            appInfo.setAppSize(size1);
                            appInfo.setDataSize(size2);
                        }
                    });
                } else {
                    requestPackageSize(appInfo.getPackageName(), new TwoLongCallback() {
                        @Override
                        public void onProgress(long size1, long size2) {
                            appInfo.setAppSize(size1);
                            appInfo.setDataSize(size2);
                        }
                    });
                }
                // The query window runs from one day before now up to now. For example, at noon it
                // covers noon of the previous day to noon, and the first monthly bucket found for
                // this package supplies the last-used time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                long endDate = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, -1);
                long startDate = calendar.getTimeInMillis();
                UsageStatsManager manager = (UsageStatsManager) AppContext.getContext().getSystemService("usagestats");
                List<UsageStats> statsList = manager.queryUsageStats(UsageStatsManager.INTERVAL_MONTHLY, startDate, endDate);
                for (UsageStats item : statsList) {
                    if (item.getPackageName().equals(packageInfo.packageName)) {
                        appInfo.setLastUsedTime(item.getLastTimeUsed());
                        break;
                    }
                }
                mAppInfoList.add(appInfo);
            }
        }
        return mAppInfoList;
    }

    /**
     * Resolves each name printed by the shell command to a PackageInfo with the given flags. A
     * line such as package:com.example.app yields com.example.app, and a line without a colon is
     * used whole because indexOf returns -1. Any exception, including a name the package manager
     * cannot find, ends the loop, and the packages gathered so far are returned. The list returned
     * is never null.
     */
    public static List<PackageInfo> getInstalledPackages(Context context, int flag) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> mAllPackageInfo = new ArrayList<>();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Each output line has the form "package:<name>"
            process = Runtime.getRuntime().exec("pm list packages");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String packageName = line.substring(line.indexOf(':') + 1);
                mAllPackageInfo.add(packageManager.getPackageInfo(packageName, flag));
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed and the reader is closed whether reading finished or
            // failed.
            if (process != null) {
                process.destroy();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mAllPackageInfo;
    }

    /**
     * Prefers the cached icon for this package and version name, and falls back to AppIconLoader
     * when the cache has none.
     */
    public static ApkListItemView toAppInfo(PackageInfo pi, PackageManager pm, boolean hidden) {
        ApplicationInfo info = pi.applicationInfo;
        ApkListItemView appInfo = new ApkListItemView();
        appInfo.setPackageName(pi.packageName);
        appInfo.setLabel(String.valueOf(pm.getApplicationLabel(pi.applicationInfo)));
        appInfo.setFirstInstallTime(pi.firstInstallTime);
        appInfo.setSourceDir(info.sourceDir);
        appInfo.setVersionName(pi.versionName);
        appInfo.setHidden(hidden);
        appInfo.setRunning(false);
        Bitmap bitmap = IconCache.loadIcon(pi.packageName, pi.versionName);
        if (bitmap == null)
            bitmap = AppIconLoader.getInstance().getAppIcon(info);
        appInfo.setIcon(bitmap);
        return appInfo;
    }

    /**
     * Runs only on Android O and later; on older versions it returns without calling the callback.
     * Bytes are summed over every storage volume and reported as app bytes, then data plus cache
     * bytes. For example, two volumes with app 10 and 5, data 3 and 0, and cache 2 and 1 give
     * onProgress(15, 6), delivered before the method returns.
     */
    public static void requestStorageStats(final String packageName, final TwoLongCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long appBytes = 0;
            long dataBytes = 0;
            long cacheBytes = 0;
            pendingCallbacks.put(packageName, callback);
            StorageStatsManager manager = (StorageStatsManager) AppContext.getContext().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) AppContext.getContext().getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            try {
                for (StorageVolume volume : storageVolumes) {
                    String uuidStr = volume.getUuid();
                    // A volume with no UUID string maps to the default internal storage UUID.
                    // A volume id that is not in UUID form cannot be queried and is skipped.
                    UUID uuid;
                    try {
                        uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    // The uid comes from getPackageUid, which gives -1 when the package is not
                    // installed.
                    StorageStats stats = manager.queryStatsForUid(uuid, getPackageUid(AppContext.getContext(), packageName));
                    appBytes += stats.getAppBytes();
                    dataBytes += stats.getDataBytes();
                    cacheBytes += stats.getCacheBytes();
                }
                TwoLongCallback cb = pendingCallbacks.get(packageName);
                if (cb != null) {
                    cb.onProgress(appBytes, dataBytes + cacheBytes);
                    pendingCallbacks.remove(packageName);
                }
            } catch (IOException e) {
                // An IOException from any volume discards the partial sums and reports (0, 0);
                // other exception types are not caught here.
                e.printStackTrace();
                if (callback != null) {
                    callback.onProgress(0, 0);
                    pendingCallbacks.remove(packageName);
                }
            }
        }
    }

    /**
     * Returns -1 when the package is not installed.
     */
    public static int getPackageUid(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int uid;
        try {
            ApplicationInfo info = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            uid = -1;
        }
        return uid;
    }

    /**
     * True only when the package manager names a non-empty installer. A null or empty name, or any
     * throwable, gives false.
     */
    public static boolean hasInstaller(String packageName) {
        boolean result;
        try {
            result = !TextUtils.isEmpty(AppContext.getContext().getPackageManager().getInstallerPackageName(packageName));
        } catch (Throwable ignored) {
            result = false;
        }
        return result;
    }

}
