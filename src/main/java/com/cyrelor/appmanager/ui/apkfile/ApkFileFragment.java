/*
 * Scans the device for APK files on a background loader, sorts them into a not-installed group and
 * an installed group by checking their package names against the installed packages, and shows
 * them in a sticky-header list. Each user can select files and delete them with the clean button.
 * bindViews sets up the views and starts loadApkFiles; LoadApkFilesTask builds the groups off the
 * main thread, and onPostExecute stores them in groups and hands them to the adapter.
 * cleanSelected fills the two selection lists, and after a successful delete buildGroups uses
 * those lists to drop the deleted items from groups without scanning again.
 */
package com.cyrelor.appmanager.ui.apkfile;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cyrelor.appmanager.R;
import com.cyrelor.appmanager.view.StateView;
import com.phonefangdajing.common.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.Analytics;
import app.core.ApkFileUtils;
import app.core.ApkInfo;
import app.core.ApkListItem;
import app.core.AppGroup;
import app.core.AppInfoLoader;
import app.core.AppListListener;
import app.core.AsyncLoader;
import app.core.DimenUtil;
import app.core.EventTracker;
import app.core.GroupAdapter;
import app.core.IconCache;
import app.core.SizeFormatter;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class ApkFileFragment extends BaseFragment implements AppListListener {
    /**
     * Filled by cleanSelected with the selected items that are flagged installed; buildGroups
     * later removes these same objects from the shown lists, so they must keep their contents
     * until onDeleted runs.
     */
    public ArrayList<ApkInfo> selectedInstalled = new ArrayList<>();
    /**
     * Filled by cleanSelected with the selected items flagged not installed; buildGroups uses it
     * the same way as selectedInstalled.
     */
    public ArrayList<ApkInfo> selectedNotInstalled = new ArrayList<>();
    public RecyclerView recyclerView;
    public Button cleanButton;
    public StateView stateView;
    public GroupAdapter adapter;
    /**
     * Holds zero, one or two groups: not-installed first, then installed, each only when
     * non-empty. onPostExecute replaces the whole list and buildGroups rebuilds it in place.
     */
    public List<AppGroup> groups = new ArrayList<>();
    /**
     * Created lazily by loadApkFiles and set back to null in onPostExecute, so the next load gets
     * a new task.
     */
    public LoadApkFilesTask loadTask;

    public ApkFileFragment() {
    }

    public static Fragment newInstance() {
        return new ApkFileFragment();
    }

    /**
     * Both selection lists are cleared first so that entries from an earlier clean are not removed
     * again. Example: three items selected, two of them installed, gives selectedInstalled 2,
     * selectedNotInstalled 1 and allSelectedApks 3.
     */
    public final void cleanSelected() {
        selectedInstalled.clear();
        selectedNotInstalled.clear();
        List<ApkInfo> allSelectedApks = new ArrayList<>();
        if (groups != null) {
            for (AppGroup group : groups) {
                List<ApkInfo> apkInfoList = group.getItems();
                if (apkInfoList != null) {
                    for (ApkInfo apkInfo : apkInfoList) {
                        if (apkInfo.isSelected()) {
                            if (apkInfo.isInstalled()) {
                                selectedInstalled.add(apkInfo);
                            } else {
                                selectedNotInstalled.add(apkInfo);
                            }
                        }
                    }
                }
            }

            allSelectedApks.addAll(selectedInstalled);
            allSelectedApks.addAll(selectedNotInstalled);
        }

        // With nothing selected, only a toast is shown; nothing is deleted and no event is
        // tracked.
        if (allSelectedApks.size() == 0) {
            Toast.makeText(getContext(), "Selected first", Toast.LENGTH_SHORT).show();
            return;
        }

        // On success the freed size is shown and the list is rebuilt locally by buildGroups
        // instead of by a new scan; when nothing is deleted the list stays as it is.
        ApkFileUtils.deleteApks(allSelectedApks, new ApkFileUtils.DeleteCallback() {
            @Override
            public void onDeleted(long totalBytes) {
                String hrSize = SizeFormatter.formatSize(totalBytes);
                String def = getString(R.string.am_lib_app_back_up_clean_free_up_space, hrSize);
                Toast.makeText(getContext(), def, Toast.LENGTH_SHORT).show();

                buildGroups();
            }

            @Override
            public void onNothingDeleted() {

            }
        });
        // Tracked once deleteApks has returned, whichever callback runs.
        EventTracker.track("Clean_APPManager_APKFlies");
    }

    public final void loadApkFiles() {
        // The task's results write into adapter, stateView and cleanButton, so loading waits until
        // bindViews has set them.
        if (!isViewReady()) {
            return;
        }

        if (loadTask == null) {
            loadTask = new LoadApkFilesTask();
        }
        // If the existing task reports it cannot execute, the call does nothing and the loading
        // state is not shown.
        if (!loadTask.canExecute()) {
            return;
        }

        // The loading state stays until onPostExecute switches to CONTENT or EMPTY.
        stateView.setState(StateView.State.LOADING);
        loadTask.execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apk_files, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Visibility is reported only while this page holds the user-visible hint; page switches
        // that happen while resumed are reported from setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            updateVisibility(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            updateVisibility(true, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment resumes is not reported here; onResume reports it later.
        if (isResumed()) {
            updateVisibility(isVisibleToUser, true);
        }
    }

    /**
     * The two-group case relies on the order set when loading: index 0 is not installed and index
     * 1 is installed. With one group, its list is taken for whichever selection list is non-empty.
     */
    public final void buildGroups() {
        if (groups.size() == 0) {
            return;
        }

        List<ApkInfo> apksNotInstalled = new ArrayList<>();
        List<ApkInfo> apksInstalled = new ArrayList<>();

        if (groups.size() == 1) {
            if (selectedNotInstalled.size() > 0) {
                apksNotInstalled = groups.get(0).getItems();
                apksNotInstalled.removeAll(selectedNotInstalled);
            }
            if (selectedInstalled.size() > 0) {
                apksInstalled = groups.get(0).getItems();
                apksInstalled.removeAll(selectedInstalled);
            }
        } else if (groups.size() == 2) {
            apksNotInstalled = groups.get(0).getItems();
            apksInstalled = groups.get(1).getItems();
            if (selectedNotInstalled.size() > 0) {
                apksNotInstalled.removeAll(selectedNotInstalled);
            }
            if (selectedInstalled.size() > 0) {
                apksInstalled.removeAll(selectedInstalled);
            }
        }


        // The local variables still refer to the item lists, so clearing groups does not lose the
        // remaining items.
        groups.clear();

        // The old header entry is removed before a new one is added, so each rebuild leaves at
        // most one header.
        removeHeaderItem(apksNotInstalled);
        removeHeaderItem(apksInstalled);

        ApkInfo header = new ApkInfo();
        header.setHeader(true);

        // The header item goes after at most two entries of the first non-empty list
        int index = apksNotInstalled.size() >= 2 ? 2 : apksNotInstalled.size();

        // Example: five not-installed items put the header at index 2, after the first two; one
        // item puts it at index 1, at the end; an empty list moves it to the installed list; with
        // both lists empty no header is added.
        if (index != 0) {
            apksNotInstalled.add(index, header);
        } else {
            index = apksInstalled.size() >= 2 ? 2 : apksInstalled.size();
            if (index != 0) {
                apksInstalled.add(index, header);
            }
        }

        // Groups with no items are left out, so after a delete groups may hold 0, 1 or 2 entries.
        if (apksNotInstalled.size() > 0) {
            AppGroup group1 = new AppGroup();
            group1.setItems(apksNotInstalled);
            String title1 = getString(R.string.am_lib_app_back_up_header_not_install);
            group1.setTitle(title1);
            groups.add(group1);
        }


        if (apksInstalled.size() > 0) {
            AppGroup group2 = new AppGroup();
            group2.setItems(apksInstalled);
            String title2 = getString(R.string.am_lib_app_back_up_header_install);
            group2.setTitle(title2);
            groups.add(group2);
        }

        adapter.setData(groups);

        // When no group is left, the empty state shows and the clean button is hidden.
        if (groups.size() == 0) {
            stateView.setState(StateView.State.EMPTY);
            cleanButton.setVisibility(View.GONE);
        } else {
            stateView.setState(StateView.State.CONTENT);
            cleanButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first header found is removed. The break right after remove ends the for-each loop,
     * since going on after a removal from an ArrayList would throw
     * ConcurrentModificationException.
     */
    public final void removeHeaderItem(List<ApkInfo> items) {
        for (ApkInfo info : items) {
            if (info.isHeader()) {
                items.remove(info);
                break;
            }
        }
    }

    @Override
    public void onPackageRemoved(String pkg) {

    }

    @Override
    public void onPackageChanged(String pkg, boolean isSystem) {
        // A rescan works out again whether each APK's package is installed.
        loadApkFiles();
    }

    @Override
    public void onRefresh() {
        if (!isViewReady()) {
            return;
        }
        loadApkFiles();
    }

    public final void bindViews(View view) {
        cleanButton = view.findViewById(R.id.btn_clean);
        stateView = view.findViewById(R.id.stateView);
        recyclerView = view.findViewById(R.id.apk_recyclerview);
        // Each tap runs cleanSelected on the current contents of groups.
        cleanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelected();
            }
        });

        adapter = new GroupAdapter(getContext());
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        // The value 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        adapter.setOnSelectionChangedListener(new GroupAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                // Scans every item in every group and stops at the first selected one.
                boolean isSelected = false;
                if (groups != null) {
                    for (AppGroup group1 : groups) {
                        List<ApkInfo> items = group1.getItems();
                        if (items != null) {
                            for (ApkInfo apkInfo : items) {
                                if (apkInfo.isSelected()) {
                                    isSelected = true;
                                    break;
                                }
                            }
                        }

                        if (isSelected) {
                            break;
                        }
                    }
                }

                // The clean button is enabled only while at least one item is selected.
                if (isSelected) {
                    cleanButton.setEnabled(true);
                } else {
                    cleanButton.setEnabled(false);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        loadApkFiles();
        // Starts disabled because no item is selected yet; the selection listener enables it
        // later.
        cleanButton.setEnabled(false);
        String empty = getString(R.string.am_backups_empty, DimenUtil.getText(getContext()));
        stateView.setEmptyText(empty);
    }

    /**
     * Linear search by exact package name; a null list counts as empty and gives false. Example:
     * packages [a, b] and pkg "b" give true after two comparisons.
     */
    public final boolean hasPackage(List<PackageInfo> packages, String pkg) {
        boolean isInstalled = false;

        int size = packages == null ? 0 : packages.size();

        for (int i = 0; i < size; i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(pkg)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }

    /**
     * An analytics event is logged each time isVisible is true; a false value does nothing.
     */
    public void updateVisibility(boolean isVisible, boolean isVisibleChanged) {
        if (isVisible) {
            groups.size();

            Analytics.logEvent("AppManrTabBackupCli");
        }
    }

    /**
     * An inner class, so it calls the fragment's hasPackage and writes the fragment's loadTask and
     * groups when it finishes.
     */
    public class LoadApkFilesTask extends AsyncLoader<Object, Void, List<AppGroup>> {
        /**
         * Both titles are resolved when the task is created in loadApkFiles, while the fragment is
         * attached, so doInBackground does not have to read resources.
         */
        private final String titleNotInstalled = getString(R.string.am_lib_app_back_up_header_not_install);
        private final String titleInstalled = getString(R.string.am_lib_app_back_up_header_install);

        @Override
        public List<AppGroup> doInBackground(Object... params) {
            // Entries whose files no longer exist on disk are dropped through the iterator, the
            // safe way to remove items while iterating.
            List<ApkInfo> apkFiles = ApkFileUtils.scanApks();

            if (apkFiles != null) {
                Iterator<ApkInfo> it = apkFiles.iterator();
                while (it.hasNext()) {
                    ApkListItem apkFile = it.next();
                    String path = apkFile.getPath();
                    File file = new File(path);
                    if (!file.exists()) {
                        it.remove();
                    }
                }
            }

            List<PackageInfo> packages = AppInfoLoader.getInstalledPackages(EventTracker.packageFilter, 0);

            List<ApkInfo> apksInstalled = new ArrayList<>();
            List<ApkInfo> apksNotInstalled = new ArrayList<>();
            List<AppGroup> groups = new ArrayList<>();


            if (apkFiles != null) {
                for (int i = 0; i < apkFiles.size(); i++) {
                    ApkInfo apkInfo = apkFiles.get(i);
                    // The icon path is looked up from the package name and version name of each
                    // APK.
                    apkInfo.setIconPath(IconCache.loadIcon(apkInfo.getPackageName(), apkInfo.getVersionName()));
                    String pkg = apkInfo.getPackageName();
                    // The installed flag set here is what cleanSelected later uses to sort
                    // selected items.
                    if (hasPackage(packages, pkg)) {
                        apkInfo.setInstalled(true);
                        apksInstalled.add(apkInfo);
                    } else {
                        apkInfo.setInstalled(false);
                        apksNotInstalled.add(apkInfo);
                    }
                }


                // The header goes in by the same rule as in buildGroups.
                ApkInfo header = new ApkInfo();
                header.setHeader(true);

                // The header item goes after at most two entries of the first non-empty list
                int index = apksNotInstalled.size() >= 2 ? 2 : apksNotInstalled.size();
                if (index != 0) {
                    apksNotInstalled.add(index, header);
                } else {
                    index = apksInstalled.size() >= 2 ? 2 : apksInstalled.size();
                    if (index != 0) {
                        apksInstalled.add(index, header);
                    }
                }


                if (apksNotInstalled.size() > 0) {
                    AppGroup group1 = new AppGroup();
                    group1.setItems(apksNotInstalled);
                    String title1 = titleNotInstalled;
                    group1.setTitle(title1);
                    groups.add(group1);
                }


                if (apksInstalled.size() > 0) {
                    AppGroup group2 = new AppGroup();
                    group2.setItems(apksInstalled);
                    String title2 = titleInstalled;
                    group2.setTitle(title2);
                    groups.add(group2);
                }
            }
            // If the scan returned null, the result is an empty list and onPostExecute shows the
            // empty state.
            return groups;
        }

        @Override
        public void onPostExecute(List<AppGroup> result) {
            super.onPostExecute(result);

            // Nothing is applied when the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Clearing loadTask lets the next loadApkFiles call build a new task; replacing groups
            // drops every selection held in the old groups.
            loadTask = null;
            groups = result;
            adapter.setData(groups);

            if (result.size() == 0) {
                stateView.setState(StateView.State.EMPTY);
                cleanButton.setVisibility(View.GONE);
            } else {
                stateView.setState(StateView.State.CONTENT);
                cleanButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
