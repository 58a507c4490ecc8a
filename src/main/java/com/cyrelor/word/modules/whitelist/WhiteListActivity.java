/*
 * Lets the user choose launcher apps for a whitelist kept in the "white_list" SharedPreferences
 * file. Each onResume starts an AsyncLoader. Its doInBackground queries launcher activities, drops
 * this app's own entries and sorts the rest by label. Its onPostExecute reads the saved component
 * set, marks the matching AppInfo entries as selected, moves them to the front and gives the list
 * to a new AppAdapter. Tapping confirm writes the adapter's selected component names and app names
 * back under two keys, then finishes.
 */
package com.cyrelor.word.modules.whitelist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppAdapter;
import app.core.AppContext;
import app.core.AppIconLoader;
import app.core.AppInfo;
import app.core.AsyncLoader;

/**
 * 白名单设置 Activity
 * 主界面: gv_app_list(用户app列表), pb_loading_progressbar(加载进度), iv_confirm(确认按钮)
 * 每次进入该界面时异步加载用户app列表，并从SharedPreferences中读取之前选择的白名单，已选择的应用排在列表前面
 * 当用户点击"确认"时，保存所选的组件名称和应用名称，然后退出
 */
public class WhiteListActivity extends AbstractBaseActivity implements View.OnClickListener, View.OnTouchListener {

    public Toolbar toolbar;

    public GridView appGrid;
    public ProgressBar progressBar;
    public ImageView confirmButton, bottomBg;
    public AppAdapter appAdapter;
    /**
     * Reused on every load: it is cleared in onPostExecute, and it becomes the adapter's backing
     * list whenever at least one saved component is still installed.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();

    /**
     * Holds the most recently started loader so onDestroy can cancel it; each onResume overwrites
     * it with a new loader.
     */
    public AsyncLoader appLoader;//异步加载应用列表
    public AppIconLoader iconLoader;//应用图标加载器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        initToolbar();
        initViews();
        // queryLauncherApps passes this loader into every AppInfo. loadApps first runs from
        // onResume, after onCreate has returned, so the field is already set.
        iconLoader = AppIconLoader.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before any onResume has called loadApps.
        if(appLoader!=null)appLoader.cancel();
        iconLoader.clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume rebuilds the list from the apps installed now and from the last
        // saved selection.
        loadApps();
    }

    public final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(R.string.menu_whitelist));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes without saving; only the confirm button writes the
                // selection.
                finish();
            }
        });
    }


    public final void initViews() {
        appGrid = (GridView) findViewById(R.id.gv_app_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_progressbar);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        bottomBg = (ImageView) findViewById(R.id.iv_bottom_bg);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnTouchListener(this);
    }

    /**
     * Builds one AppInfo for each activity that answers the MAIN/LAUNCHER intent, so an app with
     * two launcher activities gives two entries with different component names.
     */
    public final List<AppInfo> queryLauncherApps() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherApps = AppContext.getContext().getPackageManager().queryIntentActivities(i, 0);
        List<AppInfo> list = new ArrayList<>();
        for (int j = 0; j < launcherApps.size(); j++)
            list.add(new AppInfo(pm, launcherApps.get(j), iconLoader, null));
        return list;
    }

    /**
     * 1. 获取所有launcher activity 信息
     * 2. 排序
     * 3. 获取之前选择的app list信息，设置AppInfo的selected标志位
     */
    public final void loadApps() {
        AsyncLoader<String, Integer, List<AppInfo>> loader = new AsyncLoader<String, Integer, List<AppInfo>>(){

            @Override
            public void onPreExecute() {
                appGrid.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                bottomBg.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public List<AppInfo> doInBackground(String... params) {
                List<AppInfo> apps = queryLauncherApps();
                // Matches are collected first and removed afterwards, because removing from the
                // list while the for-each loop walks it would throw
                // ConcurrentModificationException.
                List<AppInfo> removedApps=new ArrayList<>();
                for(AppInfo info:apps){
                    if(info.componentName.getPackageName().equals(AppContext.getContext().getPackageName())){
                        removedApps.add(info);
                    }
                }
                apps.removeAll(removedApps);//移除本应用自己
                sortApps(apps);
                return apps;
            }

            @Override
            public void onPostExecute(List<AppInfo> apps) {
                selectedApps.clear();
                SharedPreferences sharedPreferences = getSharedPreferences("white_list", MODE_PRIVATE);
                // An empty default stands in when the key is absent. The result is copied because
                // the set returned by getStringSet must not be modified.
                Set<String> componentSet = sharedPreferences.getStringSet("selected_app_componentName_set", new HashSet<String>());
                Set<String> selectedComponents = new HashSet<>();
                selectedComponents.addAll(componentSet);

                if (selectedComponents.size() != 0) {
                    //之前存在白名单选择
                    for (AppInfo info : apps) {
                        // Entries are keyed by ComponentName.flattenToString(), the same form the
                        // adapter's selection is saved in on confirm.
                        if (selectedComponents.contains(info.componentName.flattenToString())) {
                            info.selected = true;
                            selectedApps.add(info);
                            // apps is already sorted by label, so re-sorting after each add keeps
                            // selectedApps in label order.
                            sortApps(selectedApps);
                        } else {
                            info.selected = false;
                            selectedComponents.remove(info.componentName.flattenToString());
                        }
                    }

                    if (selectedApps != null && selectedApps.size() > 0) {
                        //selectedApps不为空，已选择的应用排在未选择的前面
                        apps.removeAll(selectedApps);
                        selectedApps.addAll(apps);
                        appAdapter = new AppAdapter(WhiteListActivity.this, selectedApps, selectedComponents);
                    } else {
                        //未找到任何之前选过的白名单应用，重新设定列表
                        appAdapter = new AppAdapter(WhiteListActivity.this, apps, selectedComponents);
                    }
                } else {
                    //之前没有选择
                    appAdapter = new AppAdapter(WhiteListActivity.this, apps, new HashSet<String>());
                }
                // This reverses the hiding done in onPreExecute, once the adapter is in place.
                appGrid.setAdapter(appAdapter);
                progressBar.setVisibility(View.GONE);
                appGrid.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                bottomBg.setVisibility(View.VISIBLE);
            }
        };
        loader.execute();
        appLoader = loader;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_confirm:
                Set<String> selectedComponents = appAdapter.getSelectedComponents();
                Set<String> selectedNames = appAdapter.getSelectedNames();
                SharedPreferences sharedPreferences = getSharedPreferences("white_list", MODE_PRIVATE);
                // Each remove and put uses its own editor and apply() call, in order: clear the
                // old set, then store the new one.
                sharedPreferences.edit().remove("selected_app_componentName_set").apply();
                sharedPreferences.edit().putStringSet("selected_app_componentName_set", selectedComponents).apply();
                sharedPreferences.edit().remove("selected_app_name_set").apply();
                sharedPreferences.edit().putStringSet("selected_app_name_set", selectedNames).apply();
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_confirm:
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Shrinks the button to 80% while pressed; ACTION_UP restores full size.
                        confirmButton.setScaleX(0.8f);
                        confirmButton.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        confirmButton.setScaleX(1.0f);
                        confirmButton.setScaleY(1.0f);
                        break;
                }

                break;
        }
        // Returning false leaves the event unconsumed, so the click still reaches onClick.
        return false;
    }

    public final void sortApps(List<AppInfo> apps) {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {
                // Orders by the natural ordering of label, so sortApps gives ascending label
                // order.
                return o1.label.compareTo(o2.label);
            }
        });
    }

}
