/*
 * Shows a list of HistoryBean records in a RecyclerView. initViews creates and attaches a
 * HistoryPresenter, installs a HistoryAdapter, shows the loading state and asks the presenter to
 * load. Results come back through showHistory, which replaces the adapter's data.
 */
package com.cyrelor.word.modules.withdraw;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.HistoryBean;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.List;

import app.core.HistoryPresenter;
import app.core.HistoryView;

public class HistoryActivity extends BaseActivity<HistoryPresenter> implements HistoryView {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public HistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        setupToolbar(toolbar, true);
        presenter = new HistoryPresenter();
        // The view is attached before loadHistory, so the presenter has a target for its
        // showHistory callback.
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        showLoading();
        presenter.loadHistory();
    }

    @Override
    public void showHistory(List<HistoryBean> list) {
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(list);
    }
}
