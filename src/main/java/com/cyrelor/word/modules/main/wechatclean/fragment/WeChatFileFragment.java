/*
 * Shows the files of one kind (argument type 2 or 8) found for one of two clean types, lets the
 * user tick files one by one or toggle select-all, and deletes them after a confirmation dialog.
 * initViews reads the arguments, takes a FileScanner from a static field of QQCleanActivity or
 * WeChatCleanActivity, fills allItems from it, and wires the adapter, the dialog and the two
 * bottom buttons. The selection state (selectAllMode, allSelected, selectedItems) is shared by the
 * row click handler, refreshDeleteButton and the dialog callback. After a delete, the freed bytes
 * are subtracted from the static size beans on NewMainFragment.
 */
package com.cyrelor.word.modules.main.wechatclean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.QQCleanBean;
import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.Analytics;
import app.core.AppLogger;
import app.core.BottomItem;
import app.core.CacheFileInfo;
import app.core.DeleteDialogBuilder;
import app.core.DensityUtil;
import app.core.DialogClickListener;
import app.core.FileScanner;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.ThreadPoolHelper;

public class WeChatFileFragment extends AbstractBaseFragment {
    /**
     * Read from the "type" argument; only 2 and 8 select a scanner in initViews, while the
     * per-item delete bookkeeping also handles 1, 4 and 16.
     */
    public int type; //2：语音
    /**
     * Built once per initViews call and shown only by the delete button when there is something to
     * delete.
     */
    public BottomOperationDialog deleteDialog; // 删除提示弹窗

    /**
     * Compared with CleanChatActivity.cleanType and CleanQQActivity.cleanType; a value matching
     * neither leaves scanner null and the list empty.
     */
    public String cleanType;
    public FileAdapter adapter;
    public String statKey;
    public View rootView;
    public TextView selectAllView;
    public TextView deleteView;

    /**
     * Appended right after the count in the delete label, so a count of 3 reads "3语音"; initViews
     * overwrites it per type.
     */
    public String unitName = "语音";
    /**
     * Filled and emptied only by the row select icons; select-all never adds to it, and it is
     * cleared when select-all is switched off or after a per-item delete.
     */
    public List<CacheFileInfo> selectedItems = new ArrayList<>(); // 保存当前选中文件
    public String routePath; // 路由值
    /**
     * Set true by the select-all button and false by any row click; it decides which branch
     * refreshDeleteButton, row binding and the dialog handler take.
     */
    public boolean selectAllMode; // 是否为全选模式
    /**
     * Flipped on each select-all click; it is only read while selectAllMode is true.
     */
    public boolean allSelected; // 当前是否处于全选状态
    public RecyclerView recyclerView;
    /**
     * Holds the list returned by scanner.getFiles(); deletions remove from it, so the adapter
     * shows what is left.
     */
    public List<CacheFileInfo> allItems = new ArrayList<>();
    /**
     * Source of the file list and of the total size shown in select-all mode; it is set to zero
     * after a select-all delete.
     */
    public FileScanner scanner;

    /**
     * Adds up the sizes of the ticked files, e.g. 1024 and 2048 bytes give 3072; with nothing
     * ticked the result is 0.
     */
    public final long getSelectedSize() {
        long sum = 0;
        for (CacheFileInfo fileInfo : selectedItems) {
            sum += fileInfo.getSize();
        }
        return sum;
    }

    /**
     * Sets the delete button to one of four looks: in select-all mode, blue with the count and the
     * scanner's total when all are selected, or a grey plain label otherwise; in per-item mode,
     * grey when nothing is ticked, or blue with the count and getSelectedSize() otherwise.
     */
    public final void refreshDeleteButton() {
        if (selectAllMode) { // 全选模式
            if (allSelected) {
                deleteView.setBackgroundResource(R.color.color_456efa);
                // getResources() throws when the fragment is not attached, so the text colour is
                // only set while isAdded() holds.
                if (isAdded()) {
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                }
                // 删除(数量+单位,总大小)
                deleteView.setText("删除(" + (selectedItems != null ? selectedItems.size() : 0) + unitName + ","
                    + FileSizeFormatter.formatSize(scanner.getTotalSize()) + ")");
            } else {
                // Select-all mode with the toggle off shows the bare label, whatever is in
                // selectedItems.
                deleteView.setBackgroundResource(R.color.color_666666);
                if (isAdded()) {
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                }
                deleteView.setText("删除");
            }
        } else {
            // Per-item mode: the label depends only on selectedItems.
            if (selectedItems.isEmpty()) {
                deleteView.setBackgroundResource(R.color.color_666666);
                if (isAdded()) {
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                }
                deleteView.setText("删除");
            } else {
                // For example, two ticked voice files of 1000 and 3000 bytes give "删除(2语音,"
                // followed by the formatted 4000 bytes and ")".
                deleteView.setBackgroundResource(R.color.color_4067ff);
                if (isAdded()) {
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                }
                deleteView.setText("删除(" + selectedItems.size() + unitName + "," + FileSizeFormatter.formatSize(getSelectedSize()) + ")");

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, but
        // onViewCreated still runs initViews each time, which rebinds everything.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks up child views by id, so it has to run after the view has been created.
        initViews(view);
    }

    /**
     * Static accessor used by the anonymous listeners and the adapter to read the current type.
     */
    public static int getType(WeChatFileFragment fragment) {
        return fragment.type;
    }

    /**
     * Used only by the select-all delete: when the clean type matches and type is 2 or 8, it
     * subtracts size from the bean's total and from its audio (type 2) or file (type 8) subtotal.
     * For example, 5000 freed voice bytes on the chat clean type lower wechatCleanBean's total and
     * audio size by 5000 each. Any other type changes nothing.
     */
    private void subtractCleanedSize(long size) {
        if (CleanChatActivity.cleanType.equals(cleanType) && (type == 2 || type == 8)) {
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - size);
            if (type == 2) {
                NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - size);
            } else {
                NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - size);
            }
            // The running cleaned-size counter only grows while MainActivity.recordCleanedSize is
            // set.
            if (MainActivity.recordCleanedSize) {
                NewMainFragment.wechatCleanedSize += size;
            }
        } else if (CleanQQActivity.cleanType.equals(cleanType) && (type == 2 || type == 8)) {
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - size);
            if (type == 2) {
                NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - size);
            } else {
                NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - size);
            }
            if (MainActivity.recordCleanedSize) {
                NewMainFragment.qqCleanedSize += size;
            }
        }
    }

    /**
     * Static accessor for cleanType, used the same way as getType.
     */
    public static String getCleanType(WeChatFileFragment fragment) {
        return fragment.cleanType;

    }

    /**
     * The bundle should carry an int "type" and a String "clean_type", because initViews reads
     * both from getArguments() without a null check.
     */
    public static WeChatFileFragment newInstance(Bundle bundle) {
        WeChatFileFragment accountsListFragment = new WeChatFileFragment();
        accountsListFragment.setArguments(bundle);
        return accountsListFragment;

    }

    /**
     * Resolves the scanner, route string, stat key and unit name from the arguments, then builds
     * the list, the delete dialog and the button listeners, and sets whether select-all can be
     * clicked.
     */
    public void initViews(View view) {
        // getInt returns 0 when the key is absent, and 0 matches no case below.
        type = getArguments().getInt("type");
        cleanType = getArguments().getString("clean_type");

        // Each case sets the unit name whatever the clean type is, but only a matching clean type
        // sets scanner, routePath and statKey.
        switch (type) {
            case 2:
                if (CleanQQActivity.cleanType.equals(cleanType)) {
                    scanner = QQCleanActivity.audioStore;
                    routePath = "/app/CleanQQActivity";
                    statKey = "qq_clean_audio";
                } else if (CleanChatActivity.cleanType.equals(cleanType)) {
                    scanner = WeChatCleanActivity.audioSizeCounter;
                    routePath = "/app/CleanChatActivity";
                    statKey = "wx_clean_audio";
                    AppLogger.log("MM_WECHAT_FILE", routePath + ", " + statKey);
                }
                unitName = "语音";
                break;
            case 8:
                if (CleanQQActivity.cleanType.equals(cleanType)) {
                    scanner = QQCleanActivity.fileStore;
                    routePath = "/app/CleanQQActivity";
                    statKey = "qq_clean_file";
                } else if (CleanChatActivity.cleanType.equals(cleanType)) {
                    scanner = WeChatCleanActivity.fileSizeCounter;
                    routePath = "/app/CleanChatActivity";
                    statKey = "wx_clean_file";
                    AppLogger.log("MM_WECHAT_FILE", routePath + ", " + statKey);
                }
                unitName = "文件";
                break;
        }

        AppLogger.log("MM_WECHAT_FILE", routePath + ", " + statKey);
        // Without a scanner, allItems stays the empty list it started as, so the adapter shows its
        // empty row.
        if (scanner != null) {
            allItems = scanner.getFiles();
        }
        LinearLayout noDataLayer = (LinearLayout) view.findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        selectAllView = (TextView) view.findViewById(R.id.tv_select_all);
        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        // The adapter reads allItems and the selection fields directly, so those fields must be
        // set before it binds.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        // The dialog has a single item; onItemClick compares the clicked text with "删除", so this
        // text and that check must stay the same.
        ArrayList<BottomItem> bottomItems = new ArrayList<>();
        BottomItem delBtn = new BottomItem();
        delBtn.setText("删除");
        delBtn.setBold(true);
        delBtn.setTextColor(R.color.color_456efa);
        bottomItems.add(delBtn);

        // The same pixel value for 4dp goes into all eight slots of the array, so the dialog and
        // its button get equal rounding on every corner.
        int radius = DensityUtil.dp2px(4.0F); // 初始化各种圆角值
        float[] mdf = new float[8];
        mdf[0] = radius;
        mdf[1] = radius;
        mdf[2] = radius;
        mdf[3] = radius;
        mdf[4] = radius;
        mdf[5] = radius;
        mdf[6] = radius;
        mdf[7] = radius;

        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(bottomItems);
        builder.setMessage("确认删除选中文件？删除后不可恢复");
        builder.setCornerRadii(mdf);
        builder.setShowBack(true);
        builder.setTextSize(14);
        builder.setButtonRadii(mdf);

        // The item click listener below does all of the deleting; the dialog itself only reports
        // which item was clicked or that it was cancelled.
        deleteDialog = builder.build();
        deleteDialog.setMargin(16);
        deleteDialog.setItemClickListener(new DialogClickListener() {
            @Override
            public void onItemClick(BottomItem clickItem) {
                // The analytics event is sent before the dialog is dismissed and before the text
                // check, so every click on an item is counted.
                if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                    Analytics.onEvent("wechat_delete_window_delete_click");
                }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                    Analytics.onEvent("qq_delete_window_delete_click");
                }

                deleteDialog.dismiss();
                // Both delete paths below assume the dialog was opened by the delete button, which
                // only shows it when there is something to remove.
                if(clickItem.getText().equals("删除")){
                    // In select-all mode the files are removed only when allSelected is true; with
                    // the toggle off, this branch does nothing.
                    if (selectAllMode) {
                        if (allSelected) {
                            // 删除所有文件（后台线程遍历副本，源列表随后被清空）
                            final List<CacheFileInfo> filesToDelete = new ArrayList<>(allItems);
                            // Files are deleted on the pool thread while the counters and the list
                            // below are updated at once without waiting, and the single try around
                            // the loop means the first exception ends it.
                            ThreadPoolHelper.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (CacheFileInfo path : filesToDelete) {
                                            FileTypeUtils.deleteFile(new File(path.getPath()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Sums the copied sizes, e.g. three files of 100, 200 and 300 bytes
                            // free 600, which is then subtracted from the static totals.
                            long freedSize = 0;
                            for (CacheFileInfo fileInfo : filesToDelete) {
                                freedSize += fileInfo.getSize();
                            }
                            subtractCleanedSize(freedSize);
                            allItems.clear();
                            // The scanner's total is set to zero as well, so any later reader of
                            // that scanner sees nothing left to clean.
                            scanner.setTotalSize(0L); // 统计数量置0

                            // 刷新列表，并置空选择
                            adapter.notifyDataSetChanged();
                            // selectAllMode stays true, so refreshDeleteButton now shows the grey
                            // plain label.
                            allSelected = false;
                            refreshDeleteButton();
                        }
                    } else {
                        // The per-item path deletes each file one by one on the calling thread,
                        // not on the pool.
                        if (!selectedItems.isEmpty()) {
                            // For each file, the bookkeeping branch is picked by clean type and
                            // type (1, 2, 4, 8 or 16), and the file's size comes off the matching
                            // bean's total and its subtotal for that kind.
                            for (CacheFileInfo fileInfo : selectedItems) {
                                FileTypeUtils.deleteFile(new File(fileInfo.getPath()));

                                // 统计数据更新
                                if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 1 == getType(WeChatFileFragment.this)) {
                                    //微信图片
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
                                    // Type 1 lowers the picture subtotal.
                                    NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - fileInfo.getSize());
                                    // The cleaned-size total grows only when
                                    // MainActivity.recordCleanedSize is set; WeChat deletions add
                                    // to svVideoSize and QQ deletions to svSize.
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.wechatCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 4 == getType(WeChatFileFragment.this)) {
                                    //微信视频
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
                                    // Type 4 lowers the video subtotal.
                                    NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.wechatCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 2 == getType(WeChatFileFragment.this)) {
                                    //微信语音
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
                                    // Type 2 lowers the audio subtotal, the same as
                                    // subtractCleanedSize does for the select-all path.
                                    NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.wechatCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 16 == getType(WeChatFileFragment.this)) {
                                    //微信EMOJI
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
                                    // Type 16 lowers the emoji subtotal.
                                    NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.wechatCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 8 == getType(WeChatFileFragment.this)) {
                                    //微信文件
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
                                    // Type 8 lowers the file subtotal.
                                    NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.wechatCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 8 == getType(WeChatFileFragment.this)) {
                                    //QQ文件
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
                                    // The CleanQQActivity branches follow the same pattern on
                                    // qqCleanBean and qqCleanedSize.
                                    NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.qqCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 1 == getType(WeChatFileFragment.this)) {
                                    //QQ图片
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
                                    NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.qqCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 4 == getType(WeChatFileFragment.this)) {
                                    //QQ视频
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
                                    NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.qqCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 2 == getType(WeChatFileFragment.this)) {
                                    //QQ语音
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
                                    NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.qqCleanedSize += fileInfo.getSize();
                                    }
                                } else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this)) && 16 == getType(WeChatFileFragment.this)) {
                                    //QQEMOJI
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
                                    NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - fileInfo.getSize());
                                    if (MainActivity.recordCleanedSize){
                                        NewMainFragment.qqCleanedSize += fileInfo.getSize();
                                    }
                                }
                            }
                            // 从源列表中删除
                            allItems.removeAll(selectedItems);
                            // 清空选中列表
                            selectedItems.clear();
                            // A full rebind redraws both the remaining rows and the empty row when
                            // nothing is left.
                            adapter.notifyDataSetChanged();
                            refreshDeleteButton();
                        }
                    }
                }
            }

            @Override
            public void onCancel(List<BottomItem> clickItems) {
                // Cancelling only logs an analytics event; the selection and the files stay as
                // they were.
                if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                    Analytics.onEvent("wechat_delete_window_cancel_click");
                }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                    Analytics.onEvent("qq_delete_window_cancel_click");
                }
            }
        });

        // Each click enters select-all mode and flips allSelected; rows are then drawn from
        // allSelected rather than from each item's own flag.
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                    Analytics.onEvent("wechat_manual_all_click");
                }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                    Analytics.onEvent("qq_manual_all_click");
                }

                AppLogger.log("MM_WECHAT_FILE", routePath + ": select_all: " + statKey);
                // The items' own selected flags are left untouched, so they show again once a row
                // click leaves select-all mode.
                selectAllMode = true;
                allSelected = !allSelected;
                if (isAdded()) {
                    Drawable startDrawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to the minimum size first; without them the icon would not be visible.
                    startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
                    selectAllView.setCompoundDrawables(startDrawable, null, null, null);
                }
                selectAllView.setTextColor(getResources().getColor(allSelected ? R.color.color_456efa : R.color.color_666666));
                // Every row is rebound, so each icon follows the new allSelected value.
                adapter.notifyDataSetChanged();
                // Switching select-all off drops any earlier per-item ticks from selectedItems;
                // switching it on keeps them.
                if (!allSelected) {
                    selectedItems.clear();
                }
                refreshDeleteButton();
            }
        });

        // Opens the confirmation dialog only when the current mode has something to delete;
        // otherwise the click just logs.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                    Analytics.onEvent("wechat_manual_delete_click");
                }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                    Analytics.onEvent("qq_manual_delete_click");
                }

                AppLogger.log("MM_WECHAT_FILE", routePath + statKey);
                if (selectAllMode) {
                    if (allSelected) {
                        // The show event is sent after showSafely is called.
                        deleteDialog.showSafely(getActivity());
                        if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                            Analytics.onEvent("wechat_delete_window_show");
                        }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                            Analytics.onEvent("qq_delete_window_show");
                        }
                    }
                } else {
                    if (!selectedItems.isEmpty()) {
                        deleteDialog.showSafely(getActivity());
                        if (CleanChatActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))) {
                            Analytics.onEvent("wechat_delete_window_show");
                        }else if (CleanQQActivity.cleanType.equals(getCleanType(WeChatFileFragment.this))){
                            Analytics.onEvent("qq_delete_window_show");
                        }
                    }
                }
            }
        });

        // With an empty list, the select-all button does not respond to clicks.
        if (allItems != null && allItems.size() > 0) {
            selectAllView.setClickable(true);
        } else {
            selectAllView.setClickable(false);
        }
    }


    /**
     * Lists allItems as file rows, or a single empty-state row when there are no items.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // For example, 0 items give a count of 1 with view type 0 (the empty view), and 3
            // items give a count of 3 with view type 1.
            return allItems != null && allItems.size() > 0 ? allItems.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return allItems != null && allItems.size() > 0 ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FileViewHolder) {
                FileViewHolder realHolder = (FileViewHolder) holder;
                // Only file rows index allItems; the empty row is not a FileViewHolder, so it
                // never reaches this lookup.
                CacheFileInfo item = allItems.get(position);
                realHolder.nameView.setText(FileTypeUtils.getDisplayName(item.getPath()));
                // In select-all mode every row shows the same icon, based on allSelected alone.
                if(selectAllMode){
                    realHolder.selectIcon.setImageResource(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                } else {
                    if (item.isSelected()) {
                        realHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        realHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                    }
                }
                // Sets the base icon by list type; the extension checks below may replace it.
                if (getType(WeChatFileFragment.this) == 2) {
                    realHolder.leftIcon.setImageResource(R.drawable.icon_preview_voic_ic);
                } else if(getType(WeChatFileFragment.this) == 8){
                    realHolder.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }

                // The extension checks are case-sensitive, so "a.docx" gets the Word icon while
                // "A.DOCX" falls through to the later branches.
                if (item.getPath().endsWith(".doc") ||item.getPath().endsWith(".docx")) {
                    realHolder.leftIcon.setImageResource(R.drawable.we_chat_word);
                }else if (item.getPath().endsWith(".xls") ||item.getPath().endsWith(".xlsx")){
                    realHolder.leftIcon.setImageResource(R.drawable.we_chat_excel);
                }else if (item.getPath().endsWith(".ppt") ||item.getPath().endsWith(".pptx")){
                    realHolder.leftIcon.setImageResource(R.drawable.we_chat_ppt);
                }else if (item.getPath().endsWith(".pdf")){
                    realHolder.leftIcon.setImageResource(R.drawable.we_chat_pdf);
                }else if (item.getPath().endsWith(".zip")){
                    realHolder.leftIcon.setImageResource(R.drawable.we_chat_zip);
                }else if (getType(WeChatFileFragment.this) != 2) {
                    // 语音列表保留上面设置的语音图标
                    realHolder.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }

                // A new listener is set on every bind, so it always holds this bind's item and
                // position.
                realHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any row click leaves select-all mode, and only this row is rebound
                        // straight away.
                        selectAllMode = false;
                        boolean selected = !item.isSelected();
                        item.setSelected(selected);
                        notifyItemChanged(position);
                        if (item.isSelected()) {
                            // The item is added only when its flag goes from false to true and
                            // removed when it goes back, so selectedItems follows the flags.
                            selectedItems.add(item);
                        } else {
                            selectedItems.remove(item);
                        }
                        refreshDeleteButton();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 comes from getItemViewType when there are no files; the empty view is
            // set to the full screen width.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle("暂无文件可清理");
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParams);
                // RecyclerView.ViewHolder is abstract, so the empty view is wrapped in an empty
                // anonymous subclass.
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else {
                return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_file, parent, false));
            }
        }
    }

    /**
     * Holds the select icon, name and type icon found by id in item_we_chat_file, so
     * onBindViewHolder does not look them up on each bind.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameView;
        public ImageView leftIcon;

        public FileViewHolder(View view) {
            super(view);
            selectIcon = view.findViewById(R.id.iv_select);
            nameView = view.findViewById(R.id.tv_name);
            leftIcon = view.findViewById(R.id.iv_left);
        }
    }

}
