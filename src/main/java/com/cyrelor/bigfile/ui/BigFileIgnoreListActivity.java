/*
 * Lists the entries returned by the ignore store of BigFileManager in a RecyclerView, and switches
 * to an empty-state layout when there are none. onCreate inflates the layout, binds the views,
 * sets up the toolbar, fills the list and only then registers on the event bus; onDestroy
 * unregisters. After loading, the rows are handled by IgnoreListAdapter, and the activity only
 * reacts to an IgnoreEvent saying the list has become empty.
 */
package com.cyrelor.bigfile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.many.happy.weather.R;
import com.phonefangdajing.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.BigFileManager;
import app.core.EventBusHelper;
import app.core.IgnoreEvent;
import app.core.IgnoreListAdapter;
import app.core.FileItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileIgnoreListActivity extends BaseActivity {


    private List<FileItem> mList = new ArrayList<>();
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public IgnoreListAdapter adapter;
    public LinearLayout emptyView;


    /**
     * Relies on initViews having bound toolbar first, which is why onCreate calls initViews before
     * this; the navigation arrow acts like the system back key.
     */
    public final void initToolbar() {
        toolbar.setTitle(R.string.menu_whitelist);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white_1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.bf_ignore_recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.ll_ignore_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    public final void loadIgnoreList() {
        List<FileItem> ignores = BigFileManager.getInstance().getIgnoreStore().getIgnoredFiles();
        // Remove dirty path file
        for (int i = 0; i < ignores.size(); i++) {
            if (TextUtils.isEmpty(ignores.get(i).getPath())) {
                ignores.remove(i);
                // restart the scan from the first entry
                i = -1;
            }
        }
        // Visibility is decided from the cleaned list, so a store holding only empty-path entries
        // still shows the empty layout.
        if (ignores == null || ignores.size() == 0 || ignores.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, so calling this again replaces all shown rows.
        adapter = new IgnoreListAdapter(this, ignores, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_ignore_list);
        getWindow().setStatusBarColor(Color.parseColor("#38CB8F"));
        initViews();
        initToolbar();
        loadIgnoreList();
        // Registered last so an IgnoreEvent can only arrive once emptyView and recyclerView are
        // bound.
        EventBusHelper.getInstance().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    /**
     * Delivered on the main thread because it changes view visibility. It only ever switches to
     * the empty state; a null event or one reporting a non-empty list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIgnoreEmpty(IgnoreEvent event) {
        if(event != null &&event.isListEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
