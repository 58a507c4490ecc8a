/*
 * initViews sets up the list and starts loadApks, which scans for .apk files on a pool thread and
 * hands the rows to the adapter on the main thread. The adapter's check callback keeps
 * selectedApks in step with each row's selected flag, and every change recalculates the delete
 * button through updateOkButton. The delete click takes each removed file out of both the list
 * data and the selection together, so the two stay consistent.
 */
package com.cyrelor.word.modules.softmanage;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.mvpbase.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.ApkListItemView;
import app.core.ApkScanner;
import app.core.Presenter;
import app.core.SizeFormatter;

/**
 * The APK files page of the app manager: the installation packages the media store knows of
 * (ApkScanner), each with its size and file date; checked ones are deleted with the OK button.
 */
public class AppListsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;

    public ApplistsAdapter adapter;
    /**
     * The rows currently checked, with no duplicates; emptied whenever a new list loads.
     */
    public final List<ApkListItemView> selectedApks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lists;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(2);
        adapter.setCheckListener(new ApplistsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ApkListItemView item) {
                if (item.isSelected()) {
                    // Keeps a row from being added twice if the callback fires again while it is
                    // still checked.
                    if (!selectedApks.contains(item)) {
                        selectedApks.add(item);
                    }
                } else {
                    selectedApks.remove(item);
                }
                updateOkButton();
            }
        });
        recyclerView.setAdapter(adapter);
        loadApks();
    }

    public final void loadApks() {
        // The application context is taken on the main thread before the task, so the background
        // scan does not use the fragment.
        final Context context = getContext().getApplicationContext();
        final ApkScanner scanner = new ApkScanner(context);
        new AsyncTask<Void, Void, List<ApkListItemView>>() {
            @Override
            protected List<ApkListItemView> doInBackground(Void... voids) {
                scanner.scanApkFiles(context, new String[]{".apk"});
                for (ApkListItemView apk : scanner.getApkInfos()) {
                    // the row shows the file's size and date
                    apk.setAppSize(apk.getSize());
                    apk.setLastUsedTime(apk.lastModified);
                }
                return scanner.getApkInfos();
            }

            @Override
            protected void onPostExecute(List<ApkListItemView> apks) {
                if (adapter == null) {
                    return;
                }
                // A reload replaces every row, so earlier selections are dropped and the button
                // hides.
                selectedApks.clear();
                // The adapter gets its own list, so removals made on delete do not touch the
                // scanner's list.
                adapter.setNewData(new ArrayList<>(apks));
                updateOkButton();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void updateOkButton() {
        // With nothing checked the button disappears instead of showing a zero size.
        if (selectedApks.isEmpty()) {
            tv_ok.setVisibility(View.GONE);
            return;
        }
        long size = 0;
        for (ApkListItemView apk : selectedApks) {
            size += apk.getSize();
        }
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setText("删除（" + SizeFormatter.format(size) + "）");
    }

    /** Deletes the checked APK files and drops them from the list. */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        if (selectedApks.isEmpty()) {
            showToast("请选择要删除的安装包");
            return;
        }
        long freed = 0;
        // Loops over a copy because each successful delete is removed from selectedApks inside the
        // loop.
        for (ApkListItemView apk : new ArrayList<>(selectedApks)) {
            File file = new File(apk.getPath());
            // A file that is already gone counts as deleted. One that fails to delete stays listed
            // and checked: with three checked and one failing, the toast reports the other two
            // sizes and the button shows only the one left.
            if (!file.exists() || file.delete()) {
                freed += apk.getSize();
                adapter.getData().remove(apk);
                selectedApks.remove(apk);
            }
        }
        // One full refresh after all removals, since rows were taken straight out of the adapter's
        // data.
        adapter.notifyDataSetChanged();
        updateOkButton();
        showToast("已删除，释放" + SizeFormatter.format(freed));
    }
}
