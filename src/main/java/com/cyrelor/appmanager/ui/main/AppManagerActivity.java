/*
 * Hosts three pages in a ViewPager with fixed tabs, and keeps the first two pages in step with app
 * installs and removals. initViewPager registers a PackageReceiver for package added and removed
 * broadcasts. Each broadcast writes the package name to UninstallStore, passes it to page 0
 * through AppListListener and refreshes page 1. A BackUpEvent from the EventBus also refreshes
 * page 1. onCreate wires the views, registers for events and records a last-use time, and
 * onDestroy undoes the receiver and EventBus registrations.
 */
package com.cyrelor.appmanager.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.cyrelor.appmanager.R;
import com.cyrelor.appmanager.ui.apkfile.ApkFileFragment;
import com.cyrelor.appmanager.ui.apkhistory.UnInstallHistoryFragment;
import com.cyrelor.appmanager.ui.apkinstall.InstallAppFragment;
import com.phonefangdajing.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppListListener;
import app.core.Prefs;
import app.core.Analytics;
import app.core.BackUpEvent;
import app.core.EventBusHelper;
import app.core.Logger2;
import app.core.UninstallStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManagerActivity extends BaseActivity {

    /**
     * The receiver casts pages 0 and 1 to AppListListener, so those fragments must implement it.
     * Page 0 gets a per-package update and page 1 a full refresh.
     */
    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
                // The broadcast data URI uses the package scheme added to the filter in
                // initViewPager, so its scheme-specific part is the bare package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                Logger2.log("接收安装广播 : " + packageName);
                // An added package is inserted into the store. A removed one is updated in place
                // with the value 1.
                UninstallStore.getInstance().getUninstallDao().insert(packageName);
                AppListListener fragment0 = (AppListListener) fragments.get(0);
                fragment0.onPackageChanged(packageName,true);
                ((AppListListener) fragments.get(1)).onRefresh();
            }

            if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
                String packageName = intent.getData().getSchemeSpecificPart();
                UninstallStore.getInstance().getUninstallDao().update(packageName,1);
                Logger2.log("接收卸载广播 : " + packageName);
                AppListListener fragment0 = (AppListListener) fragments.get(0);
                fragment0.onPackageRemoved(packageName);
                ((AppListListener) fragments.get(1)).onRefresh();
            }
        }
    }

    /**
     * The fragments are built when the activity object is constructed. Their order sets the tab
     * positions and must match the titles array in initViewPager and the indices 0 and 1 used by
     * the receiver and onBackUpEvent. The adapter's instantiateItem may swap in restored instances
     * at the same positions.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            Fragment f1 = InstallAppFragment.newInstance();
            Fragment f2 = ApkFileFragment.newInstance();
            Fragment f3 = UnInstallHistoryFragment.newInstance();
            add(f1);
            add(f2);
            add(f3);
        }
    };
    /**
     * The receiver is created and registered in initViewPager, then unregistered and cleared in
     * onDestroy.
     */
    public PackageReceiver receiver;

    public ViewPager viewPager;

    public IntentFilter intentFilter = new IntentFilter();

    /**
     * Only cancellations of requests 1009 and 1008 produce a log line. OK results and any other
     * request codes do nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1009) {
            switch (resultCode) {
                case Activity.RESULT_OK: //卸载成功按钮
                    break;
                case Activity.RESULT_CANCELED: //取消按钮
                    Logger2.log("onActivityResult 卸载取消") ;
                    break;
            }
        }

        if(requestCode == 1008) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    break;
                case Activity.RESULT_CANCELED:
                    Logger2.log("onActivityResult 安装取消") ;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the fragment can be touched
     * directly. A null event is ignored, and events arrive only between registration in onCreate
     * and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackUpEvent(BackUpEvent event){
        if(event != null){
            Logger2.log("onBackUpEvent :" + event.getMessage());
            ((AppListListener) fragments.get(1)).onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);

        // viewPager must be assigned before initViewPager sets its adapter.
        viewPager = findViewById(R.id.container);
        setupToolbar();
        initViewPager();

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.memory_clean_transparent));
        // The adapter must already be set here, because the tabs are built from its getPageTitle
        // values.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        EventBusHelper.getDefault().register(this);

        // Stores the current epoch milliseconds under this key each time the screen is created.
        Prefs.put("am_last_use_time",System.currentTimeMillis());

        Analytics.onEvent("OpenAppManagerView");
    }

    @Override
    public void onDestroy() {
        // The try block keeps teardown going even if unregisterReceiver throws, for example when
        // the registration in initViewPager had failed and was only logged.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }

        // This pairs with the register call in onCreate.
        EventBusHelper.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides setting up the pager, this registers the package receiver. A failed registration is
     * only printed, and the pages then get no install or removal updates.
     */
    public final void initViewPager() {
        receiver = new PackageReceiver();
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        try {
            registerReceiver(receiver,intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }

        String[] titles = new String[]{ getString(R.string.am_lib_viewpager_title_uninstall),
                                        getString(R.string.am_lib_viewpager_title_apk_file),
                                        getString(R.string.am_lib_viewpager_title_uninstall_history)};

        AppManagerFragmentAdapter adapter = new AppManagerFragmentAdapter(getSupportFragmentManager(), titles);
        // With three pages, a limit of 2 keeps every page instantiated whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.am_lib_main_activity_toolbar_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }


    public class AppManagerFragmentAdapter extends FragmentStatePagerAdapter {

        public String[] titles;

        public AppManagerFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count follows the titles, which is 3 here, so the fragments list needs at
            // least that many entries.
            return titles == null? 0 : titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment at that position rather than creating a new one.
            return fragments == null? null : fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager may hand back restored instances; keep the list pointing at them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragments != null) {
                fragments.set(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
