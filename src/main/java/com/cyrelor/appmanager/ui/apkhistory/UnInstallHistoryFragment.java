/*
 * Shows the history of uninstalled apps in a list. loadHistory reads every stored record on a
 * background thread and deletes records whose package is installed again. It then refills the
 * shared items list on the main thread and switches the StateView between loading, empty and
 * content. The adapter is built over that same items list, so changing it and notifying the
 * adapter refreshes the rows. initView must run before any load, because the loader callbacks use
 * stateView and adapter.
 */
package com.cyrelor.appmanager.ui.apkhistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cyrelor.appmanager.R;
import com.cyrelor.appmanager.view.StateView;
import com.phonefangdajing.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AdapterItem;
import app.core.Analytics;
import app.core.UninstalledApp;
import app.core.ApkListItem;
import app.core.AppListListener;
import app.core.AsyncLoader;
import app.core.UninstallStore;
import app.core.DimenUtil;
import app.core.EmptyHolder;
import app.core.ItemListener;
import app.core.Logger2;

public class UnInstallHistoryFragment extends BaseFragment implements AppListListener {
    private AdapterItem adapter;
    /**
     * Holds UninstalledApp records plus at most one EmptyHolder, and is passed to the adapter
     * itself, so clearing or editing it changes what the adapter shows.
     */
    private List<Object> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private StateView stateView;

    public static Fragment newInstance() {
        return new UnInstallHistoryFragment();
    }

    @Override
    public void onRefresh() {
        // A refresh can arrive before onViewCreated has run initView, when stateView and adapter
        // are still null.
        if (!isViewPrepared()) {
            return;
        }
        Logger2.log("receive");
        loadHistory();
    }

    public void loadHistory() {
        new AsyncLoader<Void, Void, List<UninstalledApp>>() {
            @Override
            public void onPreExecute() {
                // Runs before the background query, so the loading state shows while the store is
                // read.
                UnInstallHistoryFragment.this.stateView.setState(StateView.State.LOADING);
            }

            @Override
            public List<UninstalledApp> doInBackground(Void... voids) {
                List<UninstalledApp> listAll = UninstallStore.getInstance().getUninstallDao().getAll();
                Iterator<UninstalledApp> iterator = listAll.iterator();
                while (iterator.hasNext()) {
                    // The next record is read as ApkListItem, which UninstalledApp must extend for
                    // this assignment to compile.
                    ApkListItem next = iterator.next();
                    // getApplicationInfo throws PackageManager.NameNotFoundException for a package
                    // that is not installed, so the empty catch keeps that record in the history.
                    try {
                        // Drop history entries for apps that are installed again
                        if (UnInstallHistoryFragment.this.getActivity().getPackageManager().getApplicationInfo(next.getPackageName(), 0) != null) {
                            // The record is also deleted from the store, so it does not come back
                            // on the next load.
                            UninstallStore.getInstance().getUninstallDao().removeByPackage(next.getPackageName());
                            iterator.remove();
                        }
                    } catch (Exception e) {
                    }
                }
                return listAll;
            }

            @Override
            public void onPostExecute(List<UninstalledApp> appInfos) {
                // The query may finish after the fragment has left its activity, and the list and
                // views must not be touched then.
                if (UnInstallHistoryFragment.this.getActivity() == null || UnInstallHistoryFragment.this.getActivity().isFinishing()) {
                    return;
                }
                UnInstallHistoryFragment.this.items.clear();
                // With one record the list becomes [app, EmptyHolder]. With more, the EmptyHolder
                // is inserted at index 2: for three records a0, a1, a2 the list is [a0, a1,
                // EmptyHolder, a2].
                if (appInfos.size() == 1) {
                    UnInstallHistoryFragment.this.items.addAll(appInfos);
                    UnInstallHistoryFragment.this.items.add(new EmptyHolder());
                }
                if (appInfos.size() > 1) {
                    UnInstallHistoryFragment.this.items.addAll(appInfos);
                    UnInstallHistoryFragment.this.items.add(2, new EmptyHolder());
                }
                UnInstallHistoryFragment.this.adapter.setData(UnInstallHistoryFragment.this.items);
                // The list is empty only when the query returned no records, because otherwise an
                // EmptyHolder is always added.
                if (UnInstallHistoryFragment.this.items.size() == 0) {
                    UnInstallHistoryFragment.this.stateView.setState(StateView.State.EMPTY);
                } else {
                    UnInstallHistoryFragment.this.stateView.setState(StateView.State.CONTENT);
                }
            }
        }.execute(new Void[0]);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_uninstall_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadHistory();
    }

    public final void initView(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_app_uninstall_history);
        this.stateView = (StateView) rootView.findViewById(R.id.stateView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new AdapterItem(this.items);
        // The divider orientation 1 is also vertical, matching the layout manager.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        this.adapter.setListener(new ItemListener());
        this.recyclerView.setAdapter(this.adapter);
        registerForContextMenu(this.recyclerView);
        this.stateView.setEmptyText(getString(R.string.am_uninstall_empty, new Object[]{DimenUtil.dp2px(getContext())}));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only reports when resumed. When the hint is set before resume, onResume reports instead.
        if (isResumed()) {
            reportVisibility(isVisibleToUser, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            reportVisibility(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            reportVisibility(false, false);
        }
    }

    public void reportVisibility(boolean isVisible, boolean isByVisibilityChanged) {
        // Only the visible case logs the analytics event. Hiding the fragment reports nothing.
        if (isVisible) {
            this.adapter.getItemCount();
            Analytics.onEvent("AppManrTabHistoryCli");
        }
    }

    @Override
    public void onPackageChanged(String pkgName, boolean isNew) {
    }

    @Override
    public void onPackageRemoved(String pkgName) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's id is used as a position in items, so ids must match row positions.
        Object o = this.items.get(item.getItemId());
        if (o != null && (o instanceof UninstalledApp)) {
            UninstallStore.getInstance().getUninstallDao().delete((UninstalledApp) o);
            this.items.remove(o);
            this.adapter.notifyDataSetChanged();
            // After the last app is removed, only the EmptyHolder may remain, and that also counts
            // as empty.
            if (this.items.size() == 0 || (this.items.size() == 1 && (this.items.get(0) instanceof EmptyHolder))) {
                this.stateView.setState(StateView.State.EMPTY);
            }
        }
        return true;
    }
}
