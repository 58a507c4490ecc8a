/*
 * Shows installed apps in two lists. Apps with zero usage time go in the top list and all others
 * in the bottom list. Both lists are filled when a type 4 event arrives, by reading the host
 * SoftManageActivity's app list. Checkbox toggles from either adapter feed selectedApps, which
 * sets whether tv_ok is visible and what total size it shows. Type 2 events remove an uninstalled
 * package, and types 5 and 6 re-sort both lists. Tapping tv_ok rebuilds the selection from the
 * items' selected flags and starts one system uninstall screen for each chosen app. initViews must
 * run before any event is handled, because it creates the adapters and registers on the bus.
 */
package com.cyrelor.word.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.mvpbase.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.ApkListItem;
import app.core.ApkListItemView;
import app.core.AppDialogs;
import app.core.DateComparator;
import app.core.EventBusManager;
import app.core.MessageEvent;
import app.core.Presenter;
import app.core.SizeFormatter;
import app.core.UsageComparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUninstallListFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_uninstall_list;
    }

    // 创建 Presenter
    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Bound to R.id.recyclerView and fed unusedApps when a type 4 event arrives, while
     * recyclerView_bottom is fed usedApps.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView_top;
    @BindView(R.id.all_recyclerView)
    public RecyclerView recyclerView_bottom;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_select)
    public ImageView img_select;

    @BindView(R.id.tv_not_user_size)
    public TextView tv_not_user_size;
    @BindView(R.id.tv_not_user_count)
    public TextView tv_not_user_count;

    @BindView(R.id.top_group)
    public Group top_group;

    public ApplistsAdapter topAdapter;
    public ApplistsAdapter bottomAdapter;

    public List<ApkListItemView> allApps = new ArrayList<>();
    /**
     * The lists handed to the adapters through setNewData; sortLists sorts them in place and then
     * notifies the adapter each was given to.
     */
    public List<ApkListItemView> unusedApps = new ArrayList<>();
    public List<ApkListItemView> usedApps = new ArrayList<>();

    /**
     * Read from the arguments set by newInstance and passed to both adapters as their display
     * mode.
     */
    public int indexTab = 0;

    /**
     * Apps currently checked in either list, kept up to date by the check listeners and
     * select-all, and rebuilt from the selected flags in uninstallSelected.
     */
    public List<ApkListItemView> selectedApps = new ArrayList<>();

    /**
     * Toggle state of img_select; it only affects items in the top list.
     */
    public boolean allSelected = false;

    @Override
    public void initViews() {
        // Relies on arguments from newInstance, because a fragment created without them has null
        // arguments and fails here.
        indexTab = getArguments().getInt("indexTab");

        // Registration happens before any type 4 event can fill the lists; onDestroy unregisters.
        EventBusManager.getInstance().register(this);

        recyclerView_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        topAdapter = new ApplistsAdapter(indexTab);
        recyclerView_top.setAdapter(topAdapter);

        recyclerView_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new ApplistsAdapter(indexTab);
        recyclerView_bottom.setAdapter(bottomAdapter);

        // Must follow adapter creation because it attaches listeners to both adapters.
        setupListeners();
    }

    public final void setupListeners() {
        // 🔥 顶部 Adapter 点击 → 弹窗
        topAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApkListItemView app = topAdapter.getData().get(position);
            AppDialogs.showAppDetailDialog(getActivity(), app, () -> openAppDetails(app.getPackageName()));
        });
        // The adapter flips the item's flag before calling back, so isSelected gives the new
        // state. For example, checking apps of 10 MB and 5 MB (app plus data) leaves two entries,
        // shows tv_ok and labels it with 15 MB.
        topAdapter.setCheckListener(new ApplistsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ApkListItemView app) {
                if (app.isSelected()) {
                    selectedApps.add(app);
                } else {
                    selectedApps.remove(app);
                }
                if (selectedApps.size() > 0) {
                    tv_ok.setVisibility(View.VISIBLE);
                    updateOkButtonText();
                } else {
                    tv_ok.setVisibility(View.GONE);
                }
            }
        });
        // 🔥 底部 Adapter 点击 → 弹窗
        bottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApkListItemView app = bottomAdapter.getData().get(position);
            AppDialogs.showAppDetailDialog(getActivity(), app, () -> openAppDetails(app.getPackageName()));
        });
        // Same selection handling as the top list, so checks in both lists share one selectedApps
        // and one size total.
        bottomAdapter.setCheckListener(new ApplistsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ApkListItemView app) {
                if (app.isSelected()) {
                    selectedApps.add(app);
                } else {
                    selectedApps.remove(app);
                }
                if (selectedApps.size() > 0) {
                    tv_ok.setVisibility(View.VISIBLE);
                    updateOkButtonText();
                } else {
                    tv_ok.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void openAppDetails(String packageName) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task, separate from this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivity(intent);
    }


    /**
     * 刷新确定按钮
     */
    public final void updateOkButtonText() {
        // Adds app size plus data size for each selected app. For example, 3 MB + 1 MB and 2 MB +
        // 0 gives 6 MB in the label. A zero total shows the label without a size.
        long totalSize = 0;
        for (ApkListItemView app : selectedApps) {
            totalSize += app.getAppSize() + app.getDataSize();
        }
        if (totalSize == 0) {
            tv_ok.setText("卸载");
        } else {
            tv_ok.setText("卸载（" + SizeFormatter.format(totalSize) + "）");
        }
    }

    @Override
    public void onDestroy() {
        // The check lets onDestroy run safely even when initViews never registered this fragment.
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN delivery lets the handler touch views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A type 4 event carries no payload, so the list is pulled from the host, which must be a
        // SoftManageActivity or the cast fails.
        if (event.type == 4) {
            // 从 SoftManageActivity 取应用列表
            allApps = ((SoftManageActivity) getActivity()).getAppList();
            for (ApkListItemView app : allApps) {
                if (app.getUsageTime() == 0) {
                    unusedApps.add(app);
                } else {
                    usedApps.add(app);
                }
            }

            if (unusedApps.size() > 0) {
                top_group.setVisibility(View.VISIBLE);
                tv_not_user_count.setText(unusedApps.size() + "个4周未使用的应用");
                // Totals app and data size over the unused apps. Two apps of 8 MB and 2 MB show 10
                // MB next to the count.
                long size = 0, sumSize = 0;
                for (ApkListItemView app : unusedApps) {
                    size = app.getAppSize() + app.getDataSize();
                    sumSize += size;
                }
                tv_not_user_size.setText(SizeFormatter.format(sumSize));
            } else {
                top_group.setVisibility(View.GONE);
            }

            topAdapter.setNewData(unusedApps);
            bottomAdapter.setNewData(usedApps);
        } else if (event.type == 2) {
            // The payload must be a String package name, or the cast throws.
            String packageName = (String) event.data;
            removeAppByPackage(packageName);
        } else if (event.type == 5) {
            // Type 5 sorts with DateComparator (sort 2), and type 6 sorts with UsageComparator
            // (sort 1).
            sortLists(2);
        } else if (event.type == 6) {
            sortLists(1);
        }
    }

    // 全选 / 卸载 点击
    @OnClick({R.id.img_select, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_select:
                // Select-all acts only on the top list; items in the bottom list keep their own
                // state.
                List<ApkListItemView> topAdapterData = topAdapter.getData();
                if (!allSelected) {
                    allSelected = true;
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    for (ApkListItemView topAdapterDatum : topAdapterData) {
                        // Only unselected items are added, so an app already checked by hand is
                        // not entered twice.
                        if (!topAdapterDatum.isSelected()) {
                            topAdapterDatum.setSelected(true);
                            selectedApps.add(topAdapterDatum);
                        }
                    }
                } else {
                    allSelected = false;
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    for (ApkListItemView topAdapterDatum : topAdapterData) {
                        if (topAdapterDatum.isSelected()) {
                            topAdapterDatum.setSelected(false);
                            selectedApps.remove(topAdapterDatum);
                        }
                    }
                }
                tv_ok.setVisibility(selectedApps.size() > 0 ? View.VISIBLE : View.GONE);
                updateOkButtonText();
                // Flags were changed directly on the items, so the whole list is redrawn to
                // refresh the checkbox icons.
                topAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok:
                uninstallSelected();
                break;
        }
    }

    public final void uninstallSelected() {
        // The selection is rebuilt from the selected flags in both adapters, not from the running
        // selectedApps list.
        List<ApkListItemView> unUsers = topAdapter.getData();
        List<ApkListItemView> allUsers = bottomAdapter.getData();

        selectedApps.clear();
        selectedApps = new ArrayList<>();
        for (ApkListItemView user : unUsers) {
            if (user.isSelected()) {
                selectedApps.add(user);
            }
        }

        for (ApkListItemView user2 : allUsers) {
            if (user2.isSelected()) {
                selectedApps.add(user2);
            }
        }

        // With nothing selected, a toast is shown and no intent is started.
        if (selectedApps.size() == 0) {
            showToast("清选择要卸载的应用");
            return;
        }

        // One delete intent is started for each app, back to back. Rows leave the lists only when
        // a matching type 2 event later arrives.
        for (ApkListItemView approve2 : selectedApps) {
            uninstallApp(approve2);
        }
    }


    public final void uninstallApp(ApkListItemView app) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        Uri uri = Uri.parse("package:" + app.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Use this factory rather than the constructor, because initViews reads indexTab from the
     * arguments set here.
     */
    public static Fragment newInstance(int indexTab) {
        Fragment fragment = new AppUninstallListFragment();
        Bundle args = new Bundle();
        args.putInt("indexTab", indexTab);
        fragment.setArguments(args);
        return fragment;
    }

    public final void sortLists(int sort) {
        if (unusedApps != null && unusedApps.size() > 0) {
            // sort 1 picks UsageComparator and any other value picks DateComparator; empty or null
            // lists are skipped with no notify.
            Comparator<ApkListItemView> comparator = (sort == 1) ? new UsageComparator() : new DateComparator();
            Collections.sort(unusedApps, comparator);
            topAdapter.notifyDataSetChanged();
        }
        if (usedApps != null && usedApps.size() > 0) {
            Comparator<ApkListItemView> comparator = (sort == 1) ? new UsageComparator() : new DateComparator();
            Collections.sort(usedApps, comparator);
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The top list is searched first. Only the first row with a matching package is removed, its
     * position i is notified, and it is dropped from the selection. The bottom list is searched
     * only if the top had no match, and an unknown package changes nothing.
     */
    public final void removeAppByPackage(String packageName) {
        boolean removed = false;
        for (int i = 0; i < topAdapter.getData().size(); i++) {
            ApkListItemView app = topAdapter.getData().get(i);
            if (app.getPackageName().equals(packageName)) {
                topAdapter.getData().remove(app);
                topAdapter.notifyItemRemoved(i);
                selectedApps.remove(app);
                removed = true;
                break;
            }
        }
        if (removed) return;

        for (int i = 0; i < bottomAdapter.getData().size(); i++) {
            ApkListItemView app = bottomAdapter.getData().get(i);
            if (app.getPackageName().equals(packageName)) {
                bottomAdapter.getData().remove(app);
                bottomAdapter.notifyItemRemoved(i);
                selectedApps.remove(app);
                break;
            }
        }
    }
}
