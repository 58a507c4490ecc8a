/*
 * Runs the large-file cleanup screen. ScanManager either rescans and reports through onFileFound,
 * onScanProgress and onScanFinished, or replays a recent result that arrives as a
 * FileListEvent.Result on the event bus. Found files go into a FileAdapter. The user selects files
 * there and either ignores them (ignore list, database removal) or deletes them (posted message,
 * database removal, background file deletion). The size and count shown are always recomputed from
 * the adapter's non-ignored items. The bus is registered in onCreate and the scan starts in
 * onCreateOptionsMenu, because startScan needs the menu items. onDestroy undoes both.
 */
package com.cyrelor.word.modules.bigfile;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.bigfile.ui.BigFileIgnoreListActivity;
import com.cyrelor.bigfile.views.BubbleView;
import com.cyrelor.word.modules.main.MainActivity;
import com.phonefangdajing.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.Analytics;
import app.core.BackgroundExecutor;
import app.core.CacheConfig;
import app.core.CompletionAction;
import app.core.DeleteDialog;
import app.core.DialogUtils;
import app.core.EventDispatcher;
import app.core.FileAdapter;
import app.core.FileDeleter;
import app.core.FileItem;
import app.core.FileListEvent;
import app.core.FileRepository;
import app.core.Logger2;
import app.core.Prefs;
import app.core.ScanManager;
import app.core.SimpleAnimatorListener;
import app.core.SizeFormatter;
import app.core.TaskGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:大文件清理
 */
public class BigFileActivity extends BaseActivity implements View.OnClickListener, ScanManager.ScanListener {

    /**
     * These stay null until onCreateOptionsMenu inflates the menu, and the scan callbacks
     * dereference them.
     */
    public MenuItem refreshItem, whiteListItem;
    public TextView backButton;
    public TextView ignoreButton, deleteButton;
    public Toolbar toolbar;

    public TextView foundFilesText;
    public RecyclerView fileList;
    public FileAdapter adapter;
    public TextView totalSizeText, unitText;

    /**
     * Running totals for a live scan, reset by startScan and advanced by onFileFound.
     * computeSummary and getTotalSizeText do not read them.
     */
    public long scannedSize = 0;
    public int fileCount = 0;
    public TaskGroup taskGroup = new TaskGroup();
    public ImageView selectAllIcon;
    public RotateAnimation loadingAnimation = new RotateAnimation(0f, 360f);
    /**
     * Mirrors the select-all icon. Only updateSelectAllIcon writes it, and onClick reads it to
     * decide which way to toggle.
     */
    public boolean allSelected = false;
    public RelativeLayout emptyLayout;
    public TextView findFilesText;

    public ObjectAnimator bubbleAnimator;

    public BubbleView bubbleView;
    public Handler handler;
    /**
     * Static, so it is shared by all instances. onCreate sets it, and the scan-finish, page-stay
     * and pause durations are measured from it in whole seconds.
     */
    public static long startTime; //打开界面的时间

    public final void initViews() {
        toolbar = findViewById(R.id.id_toolbar);
        totalSizeText = findViewById(R.id.tv_total_size);
        unitText = findViewById(R.id.tv_unit);
        findFilesText = findViewById(R.id.tv_find_files);
        foundFilesText = findViewById(R.id.tv_find_files_1);
        fileList = findViewById(R.id.rv_files);
        ignoreButton = findViewById(R.id.tv_ignore);
        deleteButton = findViewById(R.id.tv_delete);
        selectAllIcon = findViewById(R.id.iv_select_all);
        backButton = findViewById(R.id.tv_back);
        emptyLayout = findViewById(R.id.rl_empty);
        bubbleView = findViewById(R.id.bbv);
        bubbleView.setCenterView(totalSizeText);

        adapter = new FileAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        fileList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new FileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FileItem item, int adapterPosition) {
                if (adapter == null) return;
                if (adapter.getSelectedItems().size() > 0) {
                    if (adapter.getSelectedItems().size() < adapter.getItems().size()) {
                        updateSelectAllIcon(false);
                    } else {
                        updateSelectAllIcon(true);
                    }
                } else {
                    updateSelectAllIcon(false);
                }
            }
        });
        fileList.setAdapter(adapter);

        ignoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);

        // The rotation takes 1 s per turn, runs at constant speed and repeats without end.
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files_new);
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_primary));
        handler = new Handler();
        initViews();
        setupToolbar();
        // The counter is pre-incremented, so the stored value is the old count plus one; a first
        // visit stores 1.
        int count = Prefs.get("enter_times", 0);
        Prefs.put("enter_times", ++count);
        Prefs.put("last_enter_time", System.currentTimeMillis());
        // Without this registration onEventMainThread never receives FileListEvent.Result.
        // onDestroy unregisters.
        EventDispatcher.getDefault().register(this);
        Prefs.put("rec_big_file_show_time", System.currentTimeMillis());
        Analytics.trackPage("OpenBigFilesView");
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_big_file, menu);
        refreshItem = menu.findItem(R.id.iv_refresh);
        whiteListItem = menu.findItem(R.id.iv_whiteList);
        // The scan is started here, not in onCreate, because startScan and the scan callbacks use
        // refreshItem and whiteListItem, which exist only after inflation.
        ScanManager.getInstance().setListener(this);
        ScanManager.getInstance().setActive(true);
        startScan(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_refresh) {
            startScan(true);
            Analytics.trackClick("BigFileFreshBtnCli");
            return true;
        } else if (id == R.id.iv_whiteList) {
            Analytics.trackClick("BigFileIgnListBtnCli");
            startActivity(new Intent(BigFileActivity.this, BigFileIgnoreListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets CacheConfig.CACHE_SIZE from total storage. Up to 64 GiB gives 20 MiB (20×1048576), up
     * to 128 GiB gives 50 MiB, and up to 256 GiB gives 100 MiB. Above 256 GiB the current value is
     * kept. For example, a 100 GiB device fails the 64 GiB test and lands in the 128 GiB branch,
     * giving 52428800.
     */
    public final void startScan(boolean refresh) {
        long totalsize = SizeFormatter.getTotalStorage(this);
        if (totalsize <= 8589934592L) { //8
            CacheConfig.CACHE_SIZE = 20971520L;
        } else if (totalsize <= 17179869184L) { //16
            CacheConfig.CACHE_SIZE = 20971520L;
        } else if (totalsize <= 34359738368L) { //32
            CacheConfig.CACHE_SIZE = 20971520L;
        } else if (totalsize <= 68719476736L) { //64
            CacheConfig.CACHE_SIZE = 20971520L;
        } else if (totalsize <= 137438953472L) { //128
            CacheConfig.CACHE_SIZE = 52428800L;
        } else if (totalsize <= 274877906944L) { //256
            CacheConfig.CACHE_SIZE = 104857600L;
        }

        // Clears the totals and list and disables the controls. They are enabled again by
        // onScanFinished/onFilesLoaded, or for the white-list item by updateWhiteListState.
        scannedSize = 0;
        fileCount = 0;

        refreshItem.setEnabled(false);
        whiteListItem.setEnabled(false);
        selectAllIcon.setEnabled(false);
        adapter.clear();

        long lastScan = Prefs.get("last_scan_time", 0L);
        totalSizeText.setText("0");
        unitText.setText("MB");
        resetLoadingAnimation();
        deleteButton.setEnabled(false);
        ignoreButton.setEnabled(false);
        // 1000*60*24 is 1,440,000 ms, which is 24 minutes. A non-refresh call within that window
        // of last_scan_time replays the stored result. With no stored time (default 0) or
        // refresh=true, a fresh scan runs.
        if (System.currentTimeMillis() - lastScan < 1000 * 60 * 24 && !refresh) {
            ScanManager.getInstance().loadLast();
        } else {
            // Clears the stop flag that exitPage sets, so a restarted scan is not halted at once.
            ScanManager.getInstance().setStopped(false);
            ScanManager.getInstance().getScanner().start();
        }
    }

    @Override
    public void onFileFound(FileItem fileItem) {
        fileCount++;
        scannedSize += fileItem.getSize();
        String[] result = SizeFormatter.splitSizeGb(scannedSize);
        adapter.addItems(fileItem);
        showSummary(result, fileCount);

        //统计大文件扫描的大小
        float size = Float.parseFloat(SizeFormatter.splitSizeGb(scannedSize)[0]);
        Analytics.trackDuration("BigFileScanResult", ""+size);

        if (bubbleView != null) {
            bubbleView.startBubbles(10);
        }
    }

    @Override
    public void onScanProgress(String path) {
        // Empty paths are ignored, so the label keeps the last real path.
        if (findFilesText != null && !TextUtils.isEmpty(path)) {
            findFilesText.setText(path);
        }
    }

    @Override
    public void onScanFinished() {
        refreshItem.setEnabled(true);

        //统计大文件扫描的时间
        long duration = (System.currentTimeMillis() - startTime)/1000;
        Analytics.trackDuration("BigFileScanFinishTime", ""+duration);

        findFilesText.setText("扫描完成");
        foundFilesText.setText(getString(R.string.files_have_been_found, fileCount));
        // With no files only the white-list item is considered. Otherwise onFilesLoaded enables
        // the controls and sorts the list.
        if (fileCount == 0) {
            updateWhiteListState();
            Analytics.trackClick("BigFileScanNoFilesResult");
        } else {
            onFilesLoaded();
        }
    }

    @Override
    public void onBackPressed() {
        // Any total whose number text starts with "0", such as "0" or "0.4", exits with no prompt.
        // Otherwise a dialog asks: confirm only logs and stays on the page, while cancel exits.
        String[] total = getTotalSizeText();
        if (total[0].startsWith("0")) {
            exitPage();
        } else {
            DialogUtils.showConfirmDialog(this, R.drawable.ic_big_file_back_icon,
                    "还有<font color=#E42D15>" + total[0] + total[1]+"</font>" + "文件未处理，是否继续处理，释放本地空间？", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Analytics.trackEvent("management_list_keep_window_continue_click");
                        }
                    }, new DialogUtils.CancelListener() {
                        @Override
                        public void onCancel() {
                            Analytics.trackEvent("management_list_keep_window_cancel_click");
                            exitPage();
                        }
                    });
            Analytics.trackEvent("management_list_keep_window_show");
        }
    }

    /**
     * Stops the scanner and any bubble animator. It launches MainActivity when
     * MainActivity.isCreated is false, then finishes this screen.
     */
    public final void exitPage() {
        //统计大文件清理界面的停留时长
        long duration = (System.currentTimeMillis() - startTime)/1000;
        Analytics.trackDuration("BigFilePageStayTime", ""+duration);
        ScanManager.getInstance().setStopped(true);
        if (bubbleAnimator != null && bubbleAnimator.isRunning()) {
            bubbleAnimator.cancel();
        }
        if (!MainActivity.isCreated) {
            startActivity(new Intent(BigFileActivity.this, MainActivity.class));
        }
        finish();
    }

    public final void dismissBubble() {
        // After 2 s the bubble animations are cancelled and bubbleView is set to null, so later
        // onFileFound and onDestroy calls skip it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.cancelAnimations();
                    bubbleView = null;
                }
            }
        }, 2000);
        if (bubbleAnimator != null && bubbleAnimator.isRunning()) {
            bubbleAnimator.cancel();
        }
        // Three animators run in a chain: vb grows 1→1.2 in 100 ms, its end starts va (1→0, 500
        // ms), and va's end starts vc (0→1, 500 ms, overshoot). vc's interpolator is set here,
        // before va can finish.
        final ValueAnimator va = ValueAnimator.ofFloat(1, 0).setDuration(500);
        ValueAnimator vb = ValueAnimator.ofFloat(1, 1.2f).setDuration(100);
        final ValueAnimator vc = ValueAnimator.ofFloat(0, 1).setDuration(500);

        vb.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                va.start();
            }
        });
        vb.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
            }
        });
        va.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vc.start();
            }
        });
        vc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        vc.setInterpolator(new OvershootInterpolator(1.2f));
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, not else-if. Each view id matches at most one of them.
        if (v.getId() == R.id.tv_ignore) {
            Analytics.trackClick("BigFileIgnoreBtnCli");
            // The click is logged even when nothing is selected; the return comes after the
            // analytics call.
            if (adapter.getSelectedCount() == 0) return;
            Logger2.log("BigFileActivity", adapter.getSelectedItems().size());
            // Ignored files go onto the ignore list and leave both the database and the list. The
            // summary is then recounted from what remains.
            FileRepository.getInstance().getIgnoreList().add(adapter.getSelectedItems());
            FileRepository.getInstance().getDatabase().delete(adapter.getSelectedItems());
            adapter.removeItems(adapter.getSelectedItems());
            adapter.refresh();
            computeSummary();
            updateWhiteListState();
        }
        if (v.getId() == R.id.tv_delete) {
            Logger2.log("BigFileActivity", adapter.getSelectedItems().size());
            Analytics.trackClick("BigFileDelBtnCli");
            if (adapter.getSelectedCount() == 0) return;
            DeleteDialog dialog = new DeleteDialog(this, new DeleteDialog.DeleteListener() {

                @Override
                public void onDelete() {
                    // Posts a Message (what 20201014) holding the selected items. It then removes
                    // them from the list and database and updates the summary before any file is
                    // deleted on disk.
                    Message message = new Message();
                    message.what = 20201014;
                    message.obj = adapter.getSelectedItems();
                    EventDispatcher.getDefault().post(message);
                    adapter.removeItems(adapter.getSelectedItems());
                    FileRepository.getInstance().getDatabase().delete(adapter.getSelectedItems());
                    computeSummary();
                    updateWhiteListState();
                    // File deletion runs in the background on a copy of the selection. When it
                    // completes, the adapter is refreshed if it still exists. taskGroup.cancel in
                    // onDestroy cancels pending work.
                    taskGroup.execute(BackgroundExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.delete(new ArrayList<>(adapter.getSelectedItems()));
                        }
                    }).then(new CompletionAction() {
                        @Override
                        public void run() throws Exception {
                            if (adapter != null) {
                                adapter.refresh();
                            }
                        }
                    }));
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
        if (v.getId() == R.id.tv_back) {
            Analytics.trackClick("BigFileScanNoFilesResultBackCli");
            onBackPressed();
        }
        // Toggles on allSelected. The icon changes first, and only the selecting branch calls
        // selectAll. Turning off RecyclerView change animations stops each per-item notify from
        // cross-fading.
        if (v.getId() == R.id.iv_select_all) {
            if (allSelected) {
                updateSelectAllIcon(false);
                adapter.refresh();
                ((SimpleItemAnimator) fileList.getItemAnimator()).setSupportsChangeAnimations(false);
                notifyUnselectedItems();
            } else {
                updateSelectAllIcon(true);
                adapter.refresh();
                adapter.selectAll();
                ((SimpleItemAnimator) fileList.getItemAnimator()).setSupportsChangeAnimations(false);
                notifyUnselectedItems();
            }
        }
    }

    /**
     * Sends a change notice for each item that is not ignored, at the position from indexOf. Items
     * that compare equal all resolve to the first match's position.
     */
    public final void notifyUnselectedItems() {
        if (adapter != null && adapter.getItems() != null) {
            for (FileItem unselectedItem : adapter.getItems()) {
                if (!unselectedItem.isIgnored()) {
                    adapter.notifyItemChanged(adapter.getItems().indexOf(unselectedItem));
                }
            }
        }
    }

    public final void updateSelectAllIcon(boolean allSelected) {
        if (allSelected) {
            this.allSelected = true;
            selectAllIcon.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            this.allSelected = false;
            selectAllIcon.setImageResource(R.drawable.am_icon_selected_bg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
        // Deactivating ScanManager and clearing its listener stop scan callbacks from reaching
        // this destroyed activity.
        ScanManager.getInstance().setActive(false);
        ScanManager.getInstance().setListener(null);
        taskGroup.cancel();
        if (bubbleView != null) {
            bubbleView.cancelAnimations();
            bubbleView = null;
        }
    }

    /**
     * Counts only non-ignored items. For example, items of 300 MB and 200 MB with the second
     * ignored give count 1 and the 300 MB total.
     */
    public final void computeSummary() {
        long size = 0;
        int count = 0;
        for (FileItem item : adapter.getItems()) {
            if (!item.isIgnored()) {
                count++;
                size += item.getSize();
            }
        }
        String[] result = SizeFormatter.splitSizeGb(size);
        showSummary(result, count);
    }

    public final void showSummary(String[] result, int count) {
        // The result array must have at least two entries. Any exception here is printed and the
        // labels stay partly updated.
        try {
            totalSizeText.setText(result[0]);
            unitText.setText(result[1]);
            foundFilesText.setText(getString(R.string.files_have_been_found, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetLoadingAnimation() {
    }

    /**
     * Same sum as computeSummary but with no count. A null adapter yields splitSizeGb(0).
     */
    public final String[] getTotalSizeText() {
        long size = 0;
        if (adapter != null) {
            for (FileItem item : adapter.getItems()) {
                if (!item.isIgnored()) {
                    size += item.getSize();
                }
            }
        }
        return SizeFormatter.splitSizeGb(size);
    }

    public final void sortBySize() {
        if (adapter != null) {
            // Sorts the adapter's own list in place, largest first, by negating the ascending
            // comparison. Sizes 5, 20, 10 become 20, 10, 5.
            Collections.sort(adapter.getItems(), new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return -Long.valueOf(o1.getSize()).compareTo(o2.getSize());
                }
            });
        }
    }

    public final void onFilesLoaded() {
        dismissBubble();
        refreshItem.setEnabled(true);
        deleteButton.setEnabled(true);
        whiteListItem.setEnabled(true);
        ignoreButton.setEnabled(true);
        selectAllIcon.setEnabled(true);
        sortBySize();
        // A full refresh is needed because sorting reorders the backing list in place.
        adapter.notifyDataSetChanged();
    }

    public final void updateWhiteListState() {
        List<FileItem> items = adapter.getItems();
        // && binds tighter than ||, so the item is enabled for an empty list or for a single
        // ignored item. In any other case its state is left as it is.
        if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1 && items.get(0).isIgnored()) {
            whiteListItem.setEnabled(true);
        }
    }

    /**
     * Delivered on the main thread. It hides the empty view, saves the files to the database, adds
     * them to the list, and enables and sorts through onFilesLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileListEvent.Result event) {
        if (null == event || null == adapter) {
            return;
        }

        long size = 0;
        int count = 0;

        emptyLayout.setVisibility(View.GONE);
        FileRepository.getInstance().getDatabase().save(event.getFiles());
        adapter.addItems(event.getFiles());
        onFilesLoaded();

        // showSummary runs inside the loop after each non-ignored item, with the total so far. The
        // last call leaves the full count and size on screen.
        for (FileItem item : adapter.getItems()) {
            if (!item.isIgnored()) {
                count++;
                size += item.getSize();
                String[] result = SizeFormatter.splitSizeGb(size);
                showSummary(result, count);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        //统计大文件扫描取消的时间
        long duration = (System.currentTimeMillis() - startTime)/1000;
        Analytics.trackDuration("BigFileCancelPageStayTime", ""+duration);
    }
}
