package com.cyrelor.word.modules.softmanage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.UninstalledApp;
import app.core.AppInfoLoader;
import app.core.ApkListItemView;
import app.core.EventBusManager;
import app.core.MessageEvent;
import app.core.PermissionUtils;
import app.core.TwoLongCallback;
import app.core.UninstallStore;

/**
 * App manager screen; the "index" extra picks the tab: 0 uninstall (apps unused for four weeks on
 * top, all others below, checked ones uninstalled together), 1 the same apps with their last use,
 * 2 the APK files on storage ({@link AppListsFragment}). getAppList gives the installed user apps
 * to the uninstall lists, which take them when the screen posts event 4 once the list is loaded.
 * An uninstalled package is recorded in the uninstall history and dropped from the lists (event 2);
 * the sort buttons re-sort them by install date (5) or by storage used (6).
 */
public class SoftManageActivity extends AbstractBaseActivity {

    /** Four weeks: an app not used within it counts as unused. */
    public static final long UNUSED_WINDOW = 28L * 24 * 60 * 60 * 1000;

    public List<ApkListItemView> appList = new ArrayList<>();
    public ViewPager viewPager;
    public boolean appsLoaded;
    public boolean appsDelivered;
    public int listPagesAttached;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                    || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            UninstallStore.getInstance().getUninstallDao().update(packageName, 1);
            for (ApkListItemView app : new ArrayList<>(appList)) {
                if (packageName.equals(app.getPackageName())) {
                    appList.remove(app);
                    // the history keeps the name, version and size the list knew
                    UninstallStore.getInstance().getUninstallDao().insert(new UninstalledApp(app.getAppName(), null, packageName,
                            null, app.getVersionName(), app.getAppSize(), System.currentTimeMillis(), 0));
                }
            }
            EventBusManager.getInstance().post(new MessageEvent<>(2, packageName));
        }
    };

    public List<ApkListItemView> getAppList() {
        return appList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_manage);
        setTitle(R.string.h4_title_soft_manage);

        findViewById(R.id.tv_soft_sort_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.getInstance().post(new MessageEvent<>(5));
            }
        });
        findViewById(R.id.tv_soft_sort_usage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.getInstance().post(new MessageEvent<>(6));
            }
        });

        final String[] titles = {getString(R.string.h10_soft_tab_uninstall), getString(R.string.h10_soft_tab_usage),
                getString(R.string.h10_soft_tab_apk)};
        final List<Fragment> pages = new ArrayList<>();
        pages.add(AppUninstallListFragment.newInstance(0));
        pages.add(AppUninstallListFragment.newInstance(1));
        pages.add(new AppListsFragment());
        viewPager = findViewById(R.id.vp_soft_manage);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tl_soft_manage);
        tabs.setupWithViewPager(viewPager);
        int index = getIntent().getIntExtra("index", 0);
        if (index >= 0 && index < pages.size()) {
            viewPager.setCurrentItem(index);
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        loadApps();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof AppUninstallListFragment) {
            listPagesAttached++;
            deliverApps();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception ignored) {
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Hands the list to the uninstall pages once it is loaded and both pages are attached; posted
     * so the pages have registered for the event by the time it arrives. Sent once, since the
     * pages append what they get.
     */
    public final void deliverApps() {
        if (!appsLoaded || appsDelivered || listPagesAttached < 2) {
            return;
        }
        appsDelivered = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    EventBusManager.getInstance().post(new MessageEvent<>(4));
                }
            }
        });
    }

    public final void loadApps() {
        final Context context = getApplicationContext();
        new AsyncTask<Void, Void, List<ApkListItemView>>() {
            @Override
            protected List<ApkListItemView> doInBackground(Void... voids) {
                return loadUserApps(context);
            }

            @Override
            protected void onPostExecute(List<ApkListItemView> apps) {
                if (isFinishing()) {
                    return;
                }
                appList.clear();
                appList.addAll(apps);
                appsLoaded = true;
                deliverApps();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The installed apps that are not system apps, other than this one, with install time, icon,
     * code and data sizes and their foreground use over the last four weeks (0 when the usage
     * permission is missing or the app was not used).
     */
    public static List<ApkListItemView> loadUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApkListItemView> apps = new ArrayList<>();
        List<UsageStats> usage = new ArrayList<>();
        if (PermissionUtils.hasUsageStatsPermission(context)) {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> stats = manager == null ? null
                    : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - UNUSED_WINDOW, now);
            if (stats != null) {
                usage.addAll(stats);
            }
        }
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || info.packageName.equals(context.getPackageName())
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            final ApkListItemView app = AppInfoLoader.toAppInfo(info, pm, false);
            for (UsageStats stat : usage) {
                if (info.packageName.equals(stat.getPackageName())) {
                    app.usageTime += stat.getTotalTimeInForeground();
                    app.setLastUsedTime(Math.max(app.getLastUsedTime(), stat.getLastTimeUsed()));
                }
            }
            TwoLongCallback sizes = new TwoLongCallback() {
                @Override
                public void onProgress(long code, long data) {
                    app.setAppSize(Math.max(0, code));
                    app.setDataSize(Math.max(0, data));
                }
            };
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PermissionUtils.hasUsageStatsPermission(context)) {
                    AppInfoLoader.requestStorageStats(info.packageName, sizes);
                } else {
                    AppInfoLoader.requestPackageSize(info.packageName, sizes);
                }
            } catch (Exception e) {
                sizes.onProgress(0, 0);
            }
            if (app.getAppSize() == 0 && info.applicationInfo.sourceDir != null) {
                // until the system reports, the APK file stands for the code size
                app.setAppSize(new java.io.File(info.applicationInfo.sourceDir).length());
            }
            apps.add(app);
        }
        return apps;
    }
}
