/*
 * Ranks installed apps by their recorded consumption counts. loadAppRank lists installed package
 * names on the calling thread. It then uses rankLevel to pick one of three ranking methods and
 * runs it on the IoScheduler executor. Each method reads per-package AppConsInfo records from
 * AppConsDao, sums their counts and times, divides each entry's consumption by the summed count of
 * all entries, and sorts the list by rank value, largest first. The callback is invoked on that
 * worker thread, not on the main thread.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 应用耗电统计管理
 */
public class AppConsumptionRankManager {
    
    private Context context;
    /**
     * DAO used by every ranking method; it is created once in the constructor from the same
     * context.
     */
    private AppConsDao store;
    private Handler main = new Handler(Looper.getMainLooper());

    public AppConsumptionRankManager(Context context) {
        this.context = context;
        store = new AppConsDao(context);
    }
    
    /**
     * 加在app耗电排名
     * @param rankLevel
     * @param callback
     */
    public void loadAppRank(int rankLevel, final RankLoadedCallback callback) {
        //这里的callback，仍然需要在子线程执行完以后再回调
        Logger2.log("AppConsRankManager2", "加载应用耗电列表 " + rankLevel + "以内");
        
        // 先去遍历所安装应用，统计以后作为一个全量包名
        List<PackageInfo> packageInfos = new ArrayList<>();
        PackageManager pManager = context.getPackageManager(); 
        // If listing installed packages throws, packageInfos stays the empty list, so the two- and
        // three-source rankings deliver an empty list.
        try {    
            //获得在手机上安装的app列表
            packageInfos = pManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final so the anonymous Runnables below can capture it; it holds every installed package
        // name in the order PackageManager returned them.
        final List<String> packages = new ArrayList<>();
        Logger2.log("AppConsRankManager2", "－－－－－－－统计已安装应用包名 START－－－－－－－－－－");
        for (PackageInfo packageInfo : packageInfos) {
            Logger2.log("AppConsRankManager2", "已安装的应用包名: " + packageInfo.packageName);
            packages.add(packageInfo.packageName);
        }
        Logger2.log("AppConsRankManager2", "－－－－－－－统计已安装应用包名 END－－－－－－－－－－");
        Runnable task = null;
        // Only levels 0, 1 and 2 build a task. Any other value leaves task null, so nothing is
        // scheduled and the callback is never invoked.
        switch (rankLevel) {
            case 0 /* 数据库 */:
                task = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the executor thread, so a callback that touches views must
                        // switch to the main thread itself.
                        callback.onRankLoaded(rankFromDatabase(packages));
                    }
                };
                break;
            case 1 /* 标准版（两个系数） */:
                task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onRankLoaded(rankByTwoSources(packages));
                    }
                };
                break;
            case 2 /* 进阶版（三个系数） */:
                task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onRankLoaded(rankByThreeSources(packages));
                    }
                };
                break;
        }
        
        if (task != null) {
            //避免扫描的时候阻塞UI
            BackgroundExecutor.execute(task, IoScheduler.getExecutor());
        }
    }

    /**
     * 从数据库中取用多个数据，计算排名并返回，采用简单算法
     * @param packages
     */
    private List<AppConsumption> rankByTwoSources(List<String> packages) {
        List<AppConsumption> aConsumption = new ArrayList<>();
        String appConsFlag1 = AppConsFlags.getFirstFlag();
        String appConsFlag2 = AppConsFlags.getSecondFlag();
        // Despite its name, sumTime accumulates counts, not times; it is the denominator that
        // turns each entry into a share of all counts.
        double sumTime = 0;
        for (String pkg : packages) {
            AppConsInfo lc1 = store.queryAppConsInfo(appConsFlag1, pkg);
            AppConsInfo lc2 = store.queryAppConsInfo(appConsFlag2, pkg);
            if (lc1 == null && lc2 == null) {
                // 如果结果都是空，那么跳过对象
                continue;
            }
            // A missing source contributes zero. For example, lc1 with count 3 and time 40 plus a
            // null lc2 gives count 3 and time 40.
            int count = 0;
            count += lc1 != null ? lc1.getCount() : 0;
            count += lc2 != null ? lc2.getCount() : 0;
            int time = 0;
            time += lc1 != null ? lc1.getTime() : 0;
            time += lc2 != null ? lc2.getTime() : 0;
            sumTime += count;
            aConsumption.add(new AppConsumption(context, pkg, count, time, 0));
        }
        // Normalisation needs the complete total, so it runs as a second pass. For example, apps
        // with counts 3 and 1 give sumTime 4, so each consumption value is divided by 4. If every
        // count is zero, double division by 0 yields NaN or Infinity instead of throwing.
        for (AppConsumption item : aConsumption) {
            item.setConsumption(item.getConsumption() / sumTime);
        }
        // The list is sorted by getRankValue, which is read after normalisation.
        sortByConsumption(aConsumption);
        return aConsumption;
    }

    /**
     * 从数据库中取用三组数据，计算排名并返回
     * @param packages
     */
    private List<AppConsumption> rankByThreeSources(List<String> packages) {
        List<AppConsumption> aConsumption = new ArrayList<>();
        String appConsFlag1 = AppConsFlags.getFirstFlag();
        String appConsFlag2 = AppConsFlags.getSecondFlag();
        String appConsFlag3 = AppConsFlags.getThirdFlag();
        double sumTime = 0;
        for (String pkg : packages) {
            AppConsInfo lc1 = store.queryAppConsInfo(appConsFlag1, pkg);
            AppConsInfo lc2 = store.queryAppConsInfo(appConsFlag2, pkg);
            AppConsInfo lc3 = store.queryAppConsInfo(appConsFlag3, pkg);
            // Same steps as the two-source ranking with a third flag; a package is dropped only
            // when all three lookups return null.
            if (lc1 == null && lc2 == null && lc3 == null) {
                // 如果结果都是空，那么跳过对象
                continue;
            }
            int count = 0;
            count += lc1 != null ? lc1.getCount() : 0;
            count += lc2 != null ? lc2.getCount() : 0;
            count += lc3 != null ? lc3.getCount() : 0;
            int time = 0;
            time += lc1 != null ? lc1.getTime() : 0;
            time += lc2 != null ? lc2.getTime() : 0;
            time += lc3 != null ? lc3.getTime() : 0;
            sumTime += count;
            aConsumption.add(new AppConsumption(context, pkg, count, time, 0));
        }
        for (AppConsumption item : aConsumption) {
            item.setConsumption(item.getConsumption() / sumTime);
        }
        sortByConsumption(aConsumption);
        return aConsumption;
    }

    /**
     * 不统计，直接从数据库中查询数据并返回
     * @param packages
     * @return
     */
    private List<AppConsumption> rankFromDatabase(List<String> packages) {
        List<AppConsumption> aConsumption = new ArrayList<>();
        String appConsFlag1 = AppConsFlags.getFirstFlag();
        // Makes one batched query, for the first flag only, limited to the installed packages.
        // Package names come from the returned records rather than from the input list.
        List<AppConsInfo> allLc = store.queryAppConsInfoList(appConsFlag1, packages);
        double sumTime = 0;
        for (AppConsInfo lc : allLc) {
            int count = lc.getCount();
            int time =lc.getTime();
            // Again the total of counts is the denominator, so each value becomes that package's
            // share of all recorded counts.
            sumTime += count;
            aConsumption.add(new AppConsumption(context, lc.getPackageName(), count, time, 0));
        }
        for (AppConsumption item : aConsumption) {
            item.setConsumption(item.getConsumption() / sumTime);
        }
        sortByConsumption(aConsumption);
        Logger2.log("AppConsRankManager2", "从数据库都到数据 size " + aConsumption.size());
        return aConsumption;
    }
    
    
    /**
     * 按消耗量从大到小排序
     * @param lists
     */
    private static void sortByConsumption(List<AppConsumption> lists) {
        // Collections.sort is stable, so entries with equal rank values keep the order in which
        // they were added.
        Collections.sort(lists, new Comparator<AppConsumption>() {
            @Override
            public int compare(AppConsumption object1, AppConsumption object2) {
                // Comparing the sign of the double difference keeps fractional differences such as
                // 0.25 from collapsing to 0. Returning 1 when object1 is smaller puts larger
                // values first, so ranks 0.2 and 0.7 sort as 0.7, 0.2.
                double result = object1.getRankValue() - object2.getRankValue();
                if (result < 0) {
                    // 较小的排在后面
                    return 1;
                } else if (result > 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }
    
    /**
     * 排名结束回调
     */
    public interface RankLoadedCallback {
        /**
         * Receives the sorted list on the background executor thread; it is never called for an
         * unknown rankLevel.
         */
        void onRankLoaded(List<AppConsumption> list);
    }
}
