/*
 * Builds lists of AppInfo entries for other apps on the device, either from packages that
 * currently run services or from the output of the pm list packages shell command. Both scans
 * filter the same way. They skip this app, duplicates, any name containing "launcher", names found
 * in the ExcludedPackages string and packages whose AppInfo has no icon. The installed-app scan
 * also drops system apps. Results are gathered in a HashMap keyed by package, so the returned
 * lists have no defined order.
 */
package app.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProcessScanner {
    public static String TAG = "PowerConsumingUtils";

    public static ProcessScanner newInstance() {
        return new ProcessScanner();
    }

    public Context getContext(){
        return AppContext.getContext();
    }

    public final HashMap<String, AppInfo> getPowerConsumingMap() {
        HashMap<String, AppInfo> maps = PowerConsumingHelper.buildMap(getContext());
        return maps;
    }

    public List<AppInfo> getPowerConsumingApps() {
        // Returns null rather than an empty list when AppContext supplies no context.
        if (getContext() == null) {
            return null;
        }

        List<AppInfo> listData = new ArrayList<AppInfo>();
        HashMap<String, AppInfo> allPowerConsumingMaps = new HashMap<String, AppInfo>();
        HashMap<String, AppInfo> maps = getPowerConsumingMap();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped number.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);

        AppInfo app = null;
        // 不自动化添加杀的软件
        String protectPkg = ExcludedPackages.get();
        if (serviceList != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
                if (runningServiceInfo == null) {
                    continue;
                }

                ComponentName componentName = runningServiceInfo.service;
                if (componentName == null) {
                    continue;
                }
                // A null result from the validation skips the service.
                String pkg = AppKiller.validatePackageName(componentName.getPackageName());
                if (pkg == null) {
                    continue;
                }

                if (pkg.equals(getContext().getPackageName())) {
                    continue;
                }
                // A package can run several services; the map keeps only its first AppInfo.
                if (allPowerConsumingMaps.containsKey(pkg)) {
                    continue;
                }
                if (pkg.contains("launcher") || protectPkg.contains(pkg)) {
                    continue;
                }
                app = new AppInfo(getContext(), pkg);
                // Packages whose AppInfo yields no icon are left out.
                if (app.getIcon() == null) {
                    continue;
                }
                allPowerConsumingMaps.put(pkg, app);
            }
            // Runs only inside the null check, so a null service list yields an empty list.
            listData.addAll(allPowerConsumingMaps.values());
        }
        Logger2.log(TAG, "耗电应用数量 " + listData.size());
        return listData;
    }

    public List<AppInfo> scanInstalledApps(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();
        List<AppInfo> applications = new ArrayList<>();
        HashMap<String, AppInfo> map = new HashMap<>();
        // 不自动化添加杀的软件
        String protectPkg = ExcludedPackages.get();
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // 获取已安装应用的包名列表
            process = Runtime.getRuntime().exec("pm list packages");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String pkg = line.substring(line.indexOf(":") + 1);
                // An unknown package makes getPackageInfo throw; the catch then skips the copy
                // into applications, so any exception during the loop returns an empty list.
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, flags);

                if (pkg == null) {
                    continue;
                }

                if (pkg.equals(context.getPackageName())) {
                    continue;
                }

                if (map.containsKey(pkg)) {
                    continue;
                }

                if (pkg.contains("launcher") || protectPkg.contains(pkg)) {
                    continue;
                }
                // 过滤掉系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                AppInfo app = new AppInfo(context, pkg);
                if (app.getIcon() == null) {
                    continue;
                }
                map.put(pkg, app);
            }
            applications.addAll(map.values());
            // Waits for pm to exit after its output is fully read; the finally block destroys the
            // process and closes the reader on every path.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
        return applications;
    }
}
