package app.core;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the system says about the apps on the phone: installed packages, running processes and
 * apps, stopping an app's background processes, the apps the virus scan lists, and the stored
 * "clean in progress" setting.
 */
public final class SettingReader {

    private static final String KEY_CLEANING = "junk_cleaning";
    /** How far back the usage stats are read for the apps in use. */
    private static final long RECENT_MS = 60 * 60 * 1000L;

    private SettingReader() {
    }

    /** The installed packages, or an empty list when the system does not answer. */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        try {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(flags);
            return list == null ? new ArrayList<PackageInfo>() : list;
        } catch (Exception e) {
            Logger2.log("SettingReader getInstalledPackages", e);
            return new ArrayList<>();
        }
    }

    /** One entry per package of each running process the system reports. */
    public static List<RunningProcess> getRunningProcesses(Context context) {
        List<RunningProcess> result = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs == null) {
            return result;
        }
        for (ActivityManager.RunningAppProcessInfo info : procs) {
            if (info.pkgList == null) {
                continue;
            }
            for (String pkg : info.pkgList) {
                result.add(new RunningProcess(info.pid, pkg));
            }
        }
        return result;
    }

    /**
     * Packages of the other apps running or used in the last hour (from the usage stats when the
     * app has usage access, else from the running processes).
     */
    public static List<String> getRunningApps(Context context) {
        Set<String> apps = new LinkedHashSet<>();
        if (Build.VERSION.SDK_INT >= 22 && ActivityUtils.isUsagePermitted()) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm == null ? null
                    : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_MS, now);
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (s.getLastTimeUsed() >= now - RECENT_MS) {
                        apps.add(s.getPackageName());
                    }
                }
            }
        }
        for (RunningProcess p : getRunningProcesses(context)) {
            apps.add(p.getPackageName());
        }
        apps.remove(context.getPackageName());
        return new ArrayList<>(apps);
    }

    /** Stops the background processes of the package (needs KILL_BACKGROUND_PROCESSES). */
    public static void killApp(String packageName) {
        Context context = AppContext.getContext();
        if (context == null || packageName == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (am != null) {
                am.killBackgroundProcesses(packageName);
            }
        } catch (Exception e) {
            Logger2.log("SettingReader killApp " + packageName, e);
        }
    }

    /** Whether a junk clean is marked as in progress in the stored settings. */
    public static boolean readBoolean(Context context, boolean defValue) {
        return SharedPrefs.getPrefs(context).getBoolean(KEY_CLEANING, defValue);
    }

    /** Up to count user-installed apps, newest install first, for the virus scan list. */
    public static ArrayList<ApkListItemView> readVirusItems(Context context, int count) {
        return readApps(context, count, false);
    }

    /** Up to count system apps, to fill up the virus scan list. */
    public static ArrayList<ApkListItemView> readExtraVirusItems(Context context, int count) {
        return readApps(context, count, true);
    }

    private static ArrayList<ApkListItemView> readApps(Context context, int count, boolean system) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = new ArrayList<>();
        for (PackageInfo p : getInstalledPackages(context, 0)) {
            if (p.applicationInfo == null || p.packageName.equals(context.getPackageName())) {
                continue;
            }
            boolean isSystem = (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystem == system) {
                packages.add(p);
            }
        }
        Collections.sort(packages, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return Long.compare(b.firstInstallTime, a.firstInstallTime);
            }
        });
        ArrayList<ApkListItemView> items = new ArrayList<>();
        for (PackageInfo p : packages) {
            if (items.size() >= count) {
                break;
            }
            ApkListItemView item = ApkListItemView.create();
            item.packageName = p.packageName;
            item.name = String.valueOf(p.applicationInfo.loadLabel(pm));
            item.versionName = p.versionName;
            item.path = p.applicationInfo.sourceDir;
            item.installTime = p.firstInstallTime;
            items.add(item);
        }
        return items;
    }
}
