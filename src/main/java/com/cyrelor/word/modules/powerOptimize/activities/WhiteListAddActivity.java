/*
 * Lists the user's installed apps that are not yet in the saved whitelist so that some can be
 * picked for adding. onCreate binds the views and then loads the list. loadAppList fetches the
 * user apps from WhitelistManager and removes every app whose package name occurs in the
 * "pre_key_user_whitelist" preference string. It hands the remaining apps to a WhiteListAdapter,
 * or shows the empty layout in place of the list and tip when nothing is left. Analytics events
 * are logged when the screen is shown and when it is destroyed.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;
import com.cyrelor.word.uibase.SUPOBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.Analytics;
import app.core.AppInfo;
import app.core.PrefsUtils;
import app.core.UserAppList;
import app.core.WhiteListAdapter;
import app.core.WhitelistManager;

public class WhiteListAddActivity extends SUPOBaseActivity {
    public Context context;
    public RecyclerView whiteListView;
    public RelativeLayout emptyLayout;
    public RelativeLayout addTopTipLayout;


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_white_list_add, container, false);
        return view;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.activity_add_to_whitelist);
    }

    /**
     * Must run before loadAppList, which sets visibility on these fields and would hit null
     * references without them.
     */
    public final void initViews() {

        whiteListView = (RecyclerView) findViewById(R.id.rv_white_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        addTopTipLayout = (RelativeLayout) findViewById(R.id.rl_add_top_tip);

        whiteListView.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
        loadAppList();

        Analytics.logEvent("BatteryIgnoreListAddShow");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Analytics.logEvent("BatteryIgnoreListAddClose");
    }

    /**
     * Builds a new list but reuses the same AppInfo objects, so their checked flag is cleared in
     * place. A null or empty input yields an empty list. Matching is by substring of the stored
     * preference string, not by exact package name.
     */
    public static List<AppInfo> filterWhiteList(List<AppInfo> list){
        String packageName = PrefsUtils.getString("pre_key_user_whitelist", "");
        List<AppInfo> filterList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                AppInfo accm = list.get(i);
                if (packageName.contains(accm.getPackageName())) {
                    continue;
                }

                accm.setChecked(false);
                filterList.add(accm);
            }
        }
        return filterList;
    }

    public final void loadAppList(){

        // 填充数据到应用管理列表中
        final UserAppList listMap = WhitelistManager.getInstance().getUserApps(context);
        List<AppInfo> lists = new ArrayList<>();
        // Returns before any adapter is attached, so the RecyclerView stays without one.
        if (listMap == null || listMap.getApps() == null || listMap.getApps().size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            addTopTipLayout.setVisibility(View.GONE);
            return;
        }
        if (null != listMap.getApps()) {

            if (listMap.getApps().size() > 0) {

                List<AppInfo> filterAppUserList = filterWhiteList(listMap.getApps());

                if (filterAppUserList.size()>0){
                    lists.addAll(filterAppUserList);
                }
            }


        }

        // Everything was filtered out, so the empty layout is shown, but the adapter below is
        // still attached with the empty list.
        if (lists.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            addTopTipLayout.setVisibility(View.GONE);
        }

        // Passes true and no empty-list listener; the save screen passes false and a listener.
        final WhiteListAdapter adapter = new WhiteListAdapter(lists, true, null);
        whiteListView.setAdapter(adapter);


    }



}
