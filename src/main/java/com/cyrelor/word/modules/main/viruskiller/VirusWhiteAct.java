/*
 * Lists the white-listed apps stored through VirusWhiteDao and lets the user remove them one at a
 * time or all at once. whiteList is the one list shared with VirusAppAdapter. setupList fills it,
 * and refreshList refills it in place after deletes, so the adapter picks up changes through
 * notifyDataSetChanged. onCreate looks up the views, opens the database, attaches the listeners
 * and then loads the list. When no rows are found, the data area is hidden and the empty text is
 * shown.
 */
package com.cyrelor.word.modules.main.viruskiller;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.bigfile.ui.WrapContentLinearLayoutManager;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.Analytics;
import app.core.VirusAppAdapter;
import app.core.VirusWhiteDao;
import app.core.VirusWhiteItem;

public class VirusWhiteAct extends AbstractBaseActivity {
    /**
     * The same instance is handed to the adapter. refreshList clears and refills it instead of
     * replacing it, so the adapter keeps showing the current rows.
     */
    public List<VirusWhiteItem> whiteList = new ArrayList<>();
    /**
     * Stays null when setupList finds no rows, because setupList returns before creating the
     * adapter.
     */
    public VirusAppAdapter adapter;
    public SQLiteDatabase database;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public RelativeLayout dataLayout;
    public TextView removeAllButton;

    /**
     * On an empty result, setupList shows the empty view and returns early, so no layout manager
     * or adapter is set on recyclerView.
     */
    public final void setupList() {
        whiteList.addAll(VirusWhiteDao.queryAll(database));
        if (whiteList == null || whiteList.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row callback: it deletes the tapped entry by its md5 and reloads the list only when
        // deleteByMd5 reports at least one affected row.
        adapter = new VirusAppAdapter(this, whiteList, new VirusAppAdapter.OnUninstallListener() {
            @Override
            public void onUninstall(VirusWhiteItem info) {
                Analytics.onEvent("eycxmdyc_click");
                int affectRows = VirusWhiteDao.deleteByMd5(database, info.md5);
                if (affectRows > 0) {
                    refreshList();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("eycxhlmdfh_click");
                finish();
            }
        });
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("eycxmdyjyc_click");
                removeAllWhite();
            }
        });
    }

    /**
     * Queries the rows fresh from the database instead of reading whiteList, deletes each one by
     * md5 and adds up the affected counts. For example, three rows removing one each gives count
     * 3.
     */
    public final void removeAllWhite() {
        int count = 0;
        List<VirusWhiteItem> list = VirusWhiteDao.queryAll(database);
        if (list != null && list.size() > 0) {
            for (VirusWhiteItem info : list) {
                int affectRows = VirusWhiteDao.deleteByMd5(database, info.md5);
                count += affectRows;
            }
        }
        // Refreshes once after the loop, not once per row. Nothing is refreshed when no row was
        // deleted.
        if (count > 0) {
            refreshList();
        }
    }

    public final void initViews() {
        ImageView bgView = findViewById(R.id.iv_bg_virus_detail);
        View view = findViewById(R.id.v_status);
        toolbar = findViewById(R.id.toolBar);
        TextView pageTitle = findViewById(R.id.toolbar_title);
        ImageView settings = findViewById(R.id.iv_virus_settings);
        RelativeLayout contentLayout = findViewById(R.id.rl_content);
        dataLayout = findViewById(R.id.rl_virus_white_has_data);
        recyclerView = findViewById(R.id.rv_virus_white);
        removeAllButton = findViewById(R.id.tv_one_tap_remove);
        emptyView = findViewById(R.id.tv_empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_white);
        initViews();
        // Opened before setupList, which queries the database immediately.
        database = VirusWhiteDao.getDatabase();
        setListeners();
        setupList();
    }

    /**
     * Reloads whiteList from the database in place and notifies the adapter. It assumes setupList
     * already created the adapter. When the reload comes back empty, the data area is hidden and
     * the empty text is shown.
     */
    public final void refreshList() {
        whiteList.clear();
        whiteList.addAll(VirusWhiteDao.queryAll(database));
        adapter.notifyDataSetChanged();
        if (whiteList == null || whiteList.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the same event as the toolbar arrow before finishing.
     */
    @Override
    public void onBackPressed() {
        Analytics.onEvent("eycxhlmdfh_click");
        finish();
    }
}
