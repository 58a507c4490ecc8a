/*
 * Shows the current whitelist in two sections and opens the add screen. onCreate binds the views
 * and posts a reload to the main-thread Handler. loadWhiteList imports the default list on first
 * use, tracked by a preference flag, and reads the saved list on later loads. It flattens the two
 * lists of the returned ListPair into one list with a header item before each non-empty section,
 * then gives it to a WhiteListAdapter. The add button and the menu item both start
 * WhiteListAddActivity with request code 110, and any result for that code triggers a reload.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;
import com.cyrelor.word.uibase.SUPOBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.Analytics;
import app.core.AppInfo;
import app.core.ListPair;
import app.core.Logger2;
import app.core.PrefsUtils;
import app.core.WhiteListAdapter;
import app.core.WhitelistManager;

public class WhiteListSaveActivity extends SUPOBaseActivity{
    public Context context;
    public RelativeLayout saveTopTipLayout;
    public RelativeLayout emptyLayout;
    public Handler handler;

    public RecyclerView whiteListView;
    public Button addAppsButton;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_white_list_save, container, false);
        return view;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.menu_whitelist);
    }


    public final void initViews() {

        saveTopTipLayout = (RelativeLayout) findViewById(R.id.rl_save_top_tip);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        whiteListView = (RecyclerView) findViewById(R.id.rv_white_list);
        addAppsButton = (Button) findViewById(R.id.btn_add_apps);



        whiteListView.setLayoutManager(new LinearLayoutManager(this));

        addAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger2.log(new Object[]{"WhiteListSaveActivity", "click"});
                Analytics.logEvent("BatteryIgnoreListAddCli");

                Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
                startActivityForResult(intent, 110);

            }
        });

    }

    /**
     * Static hop used by the posted Runnable in onCreate to reach the instance method.
     */
    public static void reloadList(WhiteListSaveActivity activity) {
        activity.loadWhiteList();
    }

    public final void loadWhiteList() {
        ListPair listMap;
        // The flag is set right after the default import, whatever it returned, so every later
        // load reads the saved list instead.
        if (PrefsUtils.getBoolean("pref_key_has_init_whitelist", false) == false) {
            //首次加载白名单时导入初始列表
            listMap = WhitelistManager.loadDefaultWhiteList(WhiteListSaveActivity.this);
            PrefsUtils.putBoolean("pref_key_has_init_whitelist", true);
        } else {
            //从本地读取保存的白名单
            listMap = WhitelistManager.buildWhiteList(WhitelistManager.getSavedWhiteList(context), context);
        }

        List<AppInfo> lists = new ArrayList<>();
        // When the pair or either side is null, or both sides are empty, this returns without
        // touching visibility or the adapter. The screen then keeps whatever state the layout or
        // the previous load left.
        if (listMap == null || listMap.getSecond() == null ||
                listMap.getFirst() == null || (listMap.getFirst().size() == 0 && listMap.getSecond().size() == 0)){
           return;
        }
        if (null != listMap.getFirst()) {
            if (listMap.getFirst().size() > 0) {
                // Placeholder header row built with an empty package string. Item type 1 marks the
                // first section and type 2 the second. For example, first = [a, b] and second = []
                // gives [header1, a, b].
                AppInfo head = new AppInfo(this, "");
                head.setItemType(1);
                lists.add(head);
                lists.addAll(listMap.getFirst());
            }
        }

        if (null != listMap.getSecond()) {
            if (listMap.getSecond().size() > 0) {
                AppInfo head = new AppInfo(this, "");
                head.setItemType(2);
                lists.add(head);
                lists.addAll(listMap.getSecond());
            }
        }


        // Syncs the empty layout, tip and list visibility with the built list; a reload after adds
        // brings the list back even if the empty callback had hidden things earlier.
        if (lists.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            saveTopTipLayout.setVisibility(View.GONE);
            whiteListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            saveTopTipLayout.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.VISIBLE);
        }

        // When the adapter reports it has become empty, this callback shows the empty layout and
        // hides the tip; it leaves the RecyclerView visible.
        final WhiteListAdapter adapter = new WhiteListAdapter(lists, false, new WhiteListAdapter.EmptyListListener() {
            @Override
            public void onListEmpty() {
                getEmptyLayout(WhiteListSaveActivity.this).setVisibility(View.VISIBLE);
                getSaveTopTipLayout(WhiteListSaveActivity.this).setVisibility(View.GONE);
            }
        });
        whiteListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        this.context = this;
        initViews();


        // A zero delay still defers the load to a later pass of the main looper, after onCreate
        // and the current message have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadList(WhiteListSaveActivity.this);
            }
        }, 0L);


    }

    /**
     * Static accessor used from the anonymous empty-list listener.
     */
    public static RelativeLayout getSaveTopTipLayout(WhiteListSaveActivity whiteListSaveActivity){
        return whiteListSaveActivity.saveTopTipLayout;
    }

    public static RelativeLayout getEmptyLayout(WhiteListSaveActivity whiteListSaveActivity){
        return whiteListSaveActivity.emptyLayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions_white, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the add screen does not consume the event; the superclass result is returned
        // either way.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_white) {

            Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
            startActivityForResult(intent, 110);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for request 110 whatever the result code, so returning from the add screen by
        // back also refreshes the list.
        if (requestCode == 110){
            loadWhiteList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
