/*
 * Shows the user-installed apps in a RecyclerView and keeps that list current. On each resume,
 * once the permission check passes on API 23 and later, an AppLoadTask loads the apps off the main
 * thread, refills the shared appList in place and then starts a background pass that fills in each
 * app's cache and data sizes. Package events arrive through the AppListListener callbacks, which
 * add or drop single entries and re-sort. The adapter holds appList itself, so every change must
 * be followed by a notify call, and sortApps keeps one placeholder row at position two, or at the
 * end of a shorter list.
 */
package com.cyrelor.appmanager.ui.apkinstall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrelor.appmanager.R;
import com.cyrelor.appmanager.view.SortTypeView;
import com.cyrelor.appmanager.view.StateView;
import com.phonefangdajing.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AdapterItem;
import app.core.AppContext;
import app.core.AppIconLoader;
import app.core.AppInfoLoader;
import app.core.ApkListItem;
import app.core.ApkListItemView;
import app.core.ActivityLauncher;
import app.core.Analytics;
import app.core.AppListListener;
import app.core.AsyncLoader;
import app.core.BackgroundExecutor;
import app.core.DateComparator;
import app.core.IconCache;
import app.core.ItemClickListener;
import app.core.NameComparator;
import app.core.PermissionUtils;
import app.core.TwoLongCallback;
import app.core.UsageComparator;

/**
 * 已安装应用
 */
public class InstallAppFragment extends BaseFragment implements AppListListener {
    /**
     * Backing list handed to the adapter in initViews; it is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<ApkListItemView> appList = new ArrayList<>();
    private AdapterItem adapter;
    private StateView stateView;
    private SortTypeView sortTypeView;

    public static Fragment newInstance() {
        return new InstallAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_uninstall, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // trackPageVisibility acts only when isVisible is true, so this call on pause logs
        // nothing.
        if (getUserVisibleHint())
            trackPageVisibility(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs on every resume, so coming back from the settings screen after granting
        // the permission triggers a fresh load; without the permission on API 23 and later only
        // the dialog appears and the list stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasPermission(getContext())) {
                (new AppLoadTask()).execute(new Void[0]);
            } else {
                showPermissionDialog(getContext());
            }
        } else {
            (new AppLoadTask()).execute(new Void[0]);
        }
        // Together with setUserVisibleHint this logs a page view once: here when an already
        // visible page resumes, there when a resumed page becomes visible.
        if (getUserVisibleHint())
            trackPageVisibility(true, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before resume so a hint set during setup is not counted; onResume logs that case
        // instead.
        if (isResumed())
            trackPageVisibility(isVisibleToUser, true);
    }

    /**
     * Linear scan by package name; a null name never matches, so the result is false.
     */
    private boolean containsPackage(String packageName) {
        int size = appList.size();
        ApkListItem item;
        for (int i = 0; i < size; i++) {
            item = appList.get(i);
            if (packageName != null && packageName.equals(item.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private void initViews(View view) {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.app_recyclerview);
        stateView = (StateView) view.findViewById(R.id.stateView);
        sortTypeView = (SortTypeView) view.findViewById(R.id.sort_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter wraps appList directly, so each later change to the list needs a notify call
        // to reach the screen.
        adapter = new AdapterItem(appList);
        adapter.setItemClickListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
        // The clicked index is ignored; sortApps reads the current choice back from sortTypeView.
        sortTypeView.setOnClickSortTypeListener(new SortTypeView.OnSortTypeClickListener() {
            @Override
            public void onSortTypeClick(int i) {
                sortApps();
            }
        });
    }

    @Override
    public void onPackageRemoved(String packageName) {
        int size = appList.size();
        ApkListItem item;
        // Only the first entry with that name is removed. The break is needed because size was
        // read before the loop, and going on after a removal would index past the shrunken list.
        // sortApps then re-places the placeholder row and refreshes the adapter.
        for (int i = 0; i < size; i++) {
            item = appList.get(i);
            if (packageName != null && packageName.equals(item.getPackageName())) {
                appList.remove(item);
                break;
            }
        }
        sortApps();
    }

    @Override
    public void onRefresh() {
        (new AppLoadTask()).execute(new Void[0]);
    }

    @Override
    public void onPackageChanged(final String packageName, final boolean isReplace) {
        // Packages already listed are left alone, so replacing a listed app adds no duplicate row.
        if (containsPackage(packageName)) return;
        // PackageManager lookups run off the main thread; if the package is gone by then, the
        // lookup throws, the exception is printed and nothing is added.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager =
                            AppContext.getContext().getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(packageName, 0);
                    final ApkListItemView item = new ApkListItemView();
                    item.setPackageName(packageName);
                    item.setVersionName(packageInfo.versionName);
                    item.setLabel(
                            String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo)));
                    item.setSourceDir(applicationInfo.sourceDir);
                    item.setIcon(AppIconLoader.getInstance().getAppIcon(applicationInfo));
                    item.setFirstInstallTime(packageInfo.firstInstallTime);
                    // The item joins the list only inside this callback, once its sizes are known;
                    // the list change is posted to the UI thread and skipped when the activity is
                    // gone or finishing.
                    AppInfoLoader.requestPackageSize(packageName, new TwoLongCallback() {
                        @Override
                        public void onProgress(long cache, long data) {
                            item.setCacheSize(cache);
                            item.setDataSize(data);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        appList.add(item);
                                        sortApps();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    });
                    // Stores the new item's icon through IconCache once the size request has been
                    // made.
                    IconCache.saveIcon(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sortApps() {
        // An empty list gets no placeholder row and no adapter refresh.
        if (appList.size() == 0) {
            return;
        }
        int selectType = sortTypeView.getSelectedIndex();
        // Index 0 sorts by DateComparator, 1 by UsageComparator and 2 by NameComparator, each
        // logging its own event; any other index keeps the current order.
        switch (selectType) {
            case 0:
                Analytics.logEvent("AppManrFilterDateCli");
                Collections.sort(appList, new DateComparator());
                break;
            case 1:
                Analytics.logEvent("AppManrFilterBigCli");
                Collections.sort(appList, new UsageComparator());
                break;
            case 2:
                Analytics.logEvent("AppManrFilterNameCli");
                Collections.sort(appList, new NameComparator());
                break;
        }

        // The old placeholder is removed after sorting so it can go back at a fixed position;
        // breaking right after the removal stops the enhanced for loop from touching its iterator
        // after the list was changed.
        for (ApkListItemView item : appList) {
            if (item.isPlaceholder()) {
                appList.remove(item);
                break;
            }
        }
        // Inserted at index 2, or at the end when fewer than two items remain: with five apps it
        // sits between the second and third, with one app it becomes the second row.
        appList.add(appList.size() < 2 ? appList.size() : 2, ApkListItemView.createPlaceholder());
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs the page and tab events only when isVisible is true.
     */
    public void trackPageVisibility(boolean isVisible, boolean isSetUserVisibleHint) {
        if (isVisible) {
            Analytics.trackPage("Show_APPManager_UninstallPage");
            Analytics.logEvent("AppManrTabUninCli");
        }
    }

    /**
     * Built anew for each load from onResume and onRefresh. It lists the apps in doInBackground,
     * publishes them in onPostExecute and then starts the size pass.
     */
    private class AppLoadTask extends AsyncLoader<Void, Void, List<ApkListItemView>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading state before the background work starts.
            stateView.setState(StateView.State.LOADING);
        }

        @Override
        public List<ApkListItemView> doInBackground(Void... voids) {
            // This local list shadows the fragment's appList; it is sorted by install date before
            // being returned.
            List<ApkListItemView> appList = AppInfoLoader.getUserAppInfos(AppContext.getContext());
            Collections.sort(appList, new DateComparator());
            if (appList.size() == 0) {

            }
            return appList;
        }

        @Override
        public void onPostExecute(List<ApkListItemView> installedApps) {
            super.onPostExecute(installedApps);
            // Results that arrive after the activity is gone or finishing are dropped without
            // touching the views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (installedApps.size() > 0) {
                stateView.setState(StateView.State.CONTENT);
            } else {
                stateView.setState(StateView.State.EMPTY);
            }
            // Refilling in place keeps the adapter's reference valid. The rows keep the date order
            // from doInBackground, without a placeholder row, until sortApps next runs.
            appList.clear();
            appList.addAll(installedApps);
            adapter.notifyDataSetChanged();

            // Android 8.0 and later get their sizes from requestStorageStats, earlier versions
            // from requestPackageSize; the two paths otherwise match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startParallelSizeScan();
            } else {
                startSerialSizeScan();
            }
            Analytics.logEvent("AppManrResNum", appList.size() + "");
        }

        private void startSerialSizeScan() {
            // The copy is shallow, so sizes set on its items change the same objects the adapter
            // shows; only the list structure is kept apart from later changes to appList.
            final List<ApkListItemView> apps = new ArrayList<>(appList);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // This reads a copy of the fragment's list, taken right after it was filled
                    // from the load result.
                    if (apps != null) {
                        IconCache.saveIcons(apps);
                        for (int i = 0; i < apps.size(); i++) {
                            final int index = i;
                            final ApkListItemView item = apps.get(i);
                            // One request per app, issued in list order; each callback stores the
                            // sizes on its own item.
                            AppInfoLoader.requestPackageSize(
                                    item.getPackageName(), new TwoLongCallback() {
                                        @Override
                                        public void onProgress(long cache, long data) {
                                            item.setCacheSize(cache);
                                            item.setDataSize(data);
                                            if (getActivity() != null
                                                    && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The adapter is refreshed only by the callback
                                                        // whose index equals the last position of the
                                                        // current appList. With ten apps that is index 9,
                                                        // and the sizes written by earlier callbacks appear
                                                        // through that refresh.
                                                        if (index == appList.size() - 1) {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                }
            });
        }

        private void startParallelSizeScan() {
            // Same flow as startSerialSizeScan, with requestStorageStats as the size source.
            final List<ApkListItemView> apps = new ArrayList<>(appList);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (apps != null) {
                        IconCache.saveIcons(apps);
                        for (int i = 0; i < apps.size(); i++) {
                            final int index = i;
                            final ApkListItemView item = apps.get(i);
                            AppInfoLoader.requestStorageStats(
                                    item.getPackageName(), new TwoLongCallback() {
                                        @Override
                                        public void onProgress(long cache, long data) {
                                            item.setCacheSize(cache);
                                            item.setDataSize(data);
                                            if (getActivity() != null
                                                    && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (index == appList.size() - 1) {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    /**
     * Shown from onResume whenever the permission is missing, so it comes back on each resume
     * until the permission is granted.
     */
    public void showPermissionDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.app_manager_permission_tips_title)
                .setMessage(R.string.app_manager_permission_tips_message).setNegativeButton(
                R.string.app_manager_permission_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the whole activity, not only the dialog, provided the
                        // activity still exists.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            getActivity().finish();
                        }
                    }
                }).setPositiveButton(R.string.app_manager_permission_tips_open,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the permission settings and shows the guide screen; the next
                        // onResume checks again and loads the list if the permission is now
                        // granted.
                        PermissionUtils.openPermissionSettings(context);
                        ActivityLauncher.showPermissionGuideForCode(context, 103);
                    }
                }).create().show();
    }
}
