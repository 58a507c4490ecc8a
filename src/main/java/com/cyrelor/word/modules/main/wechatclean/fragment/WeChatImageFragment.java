/*
 * Shows one category of scanned cache files (pictures, stickers or videos, picked by the "type"
 * and "clean_type" arguments) in a three-column grid, and lets the user select, preview and
 * batch-delete them. initViews picks a FileScanner from static fields of the clean activities,
 * takes its file list as items, and wires the adapter, the select-all button and a confirm dialog.
 * Selection lives in two places that must agree: each CacheFileInfo's selected flag and the
 * selectedItems list. refreshDeleteButton redraws the bottom bar from that list after every
 * change. Deletions, whether from the dialog, a preview result or a VideoDeleteEvent, also
 * subtract sizes from the static totals on NewMainFragment. The EventBus registration is made in
 * onViewCreated and undone in onDestroyView.
 */
package com.cyrelor.word.modules.main.wechatclean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;
import com.cyrelor.word.bean.QQCleanBean;
import com.cyrelor.word.bean.SvCleanBean;
import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.preview.BigImageActivity;
import com.cyrelor.word.modules.main.wechatclean.preview.VideoPreviewAct;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.shortvideo.CleanShortVideoAct;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AppLogger;
import app.core.Analytics;
import app.core.BottomItem;
import app.core.CacheFileInfo;
import app.core.DeleteDialogBuilder;
import app.core.DensityUtil;
import app.core.DialogClickListener;
import app.core.EventBusHelper;
import app.core.FileScanner;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.StoragePermissionChecker;
import app.core.ToastUtils;
import app.core.VideoDeleteEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatImageFragment extends AbstractBaseFragment {
    public TextView deleteButton;
    /**
     * Adapter position of the item last opened for preview; onActivityResult uses it to find which
     * entry the returned extras refer to.
     */
    public int currentIndex;
    /**
     * Value of the "clean_type" argument, compared against the cleanType constants of
     * CleanChatActivity and CleanQQActivity and the CLEAN_TYPE constants of CleanShortVideoAct to
     * choose scanner, analytics event and counters.
     */
    public String cleanType;
    /**
     * Source of items, chosen in initViews from static scanner fields; stays null when the type
     * and clean-type pair matches no case, which leaves the grid empty.
     */
    public FileScanner fileScanner;
    public ImageAdapter adapter;
    /**
     * True when every listed entry is selected; recomputed by refreshDeleteButton and flipped by
     * the select-all button, whose next action depends on it.
     */
    public boolean allSelected;
    public BottomOperationDialog deleteDialog;
    /**
     * Entries shown in the grid; replaced by the scanner's list in initViews, so it starts as an
     * empty list until then.
     */
    public List<CacheFileInfo> items = new ArrayList<>();
    /**
     * Selected entries, holding the same objects as items so that remove and removeAll can match
     * them; the delete button's count and size come from here.
     */
    public List<CacheFileInfo> selectedItems = new ArrayList<>();
    public TextView selectAllButton;
    /**
     * Value of the "type" argument; it picks the scanner in initViews, the counters updated on
     * delete, the preview screen, and which VideoDeleteEvent this fragment accepts.
     */
    public int type;
    /**
     * Kept across view recreation so the layout is inflated only once per fragment instance.
     */
    public View rootView;
    public RecyclerView recyclerView;

    /**
     * Tag written to the log when the list is opened, select-all is used or the delete button is
     * pressed.
     */
    public String eventKey = "";
    /**
     * Screen name used only as a prefix in log lines; stays empty for clean types not matched in
     * initViews.
     */
    public String routePath = "";
    /**
     * Word naming the file kind inside the delete button text; set per type in initViews and left
     * at the picture label for types without a case.
     */
    public String typeLabel = "图片";

    // 计算已选中文件的总大小
    public final long getSelectedSize() {
        // Sums item sizes in bytes; an empty selection gives 0. For example, selected files of
        // 1,000 and 2,500 bytes give 3,500.
        long totalSize = 0;
        for (CacheFileInfo item : selectedItems) {
            totalSize += item.getSize();
        }
        return totalSize;
    }

    // 刷新全选按钮状态
    public final void updateSelectAllButton() {
        // Both a null list and an empty one make the button unclickable, so select-all cannot act
        // on the placeholder row. This runs at the end of initViews and after each
        // VideoDeleteEvent.
        if (items == null || items.size() <= 0) { // 检查列表是否为空
            selectAllButton.setClickable(false);
        } else {
            selectAllButton.setClickable(true);
        }
    }

    // 处理从其他Activity返回的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK, including a back press, leaves the list and
        // selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // currentIndex was set when a preview was opened from this grid, so it must
                // still point at the same item; if items changed meanwhile, get() can throw and
                // the catch below swallows it.
                CacheFileInfo cacheFileInfo = items.get(currentIndex);
                // A deletion reported by the preview wins over the "selected" extra: the entry is
                // dropped by index, then from the selection by identity, and the method returns
                // before the selection branch.
                if (intent.getBooleanExtra("deleted", false)) {
                    items.remove(currentIndex);
                    adapter.notifyDataSetChanged();
                    selectedItems.remove(cacheFileInfo);
                    refreshDeleteButton();
                    return;
                }

                // When the preview returns the same selected state the entry already has, nothing
                // changes and the grid is not redrawn.
                if (cacheFileInfo.isSelected() == intent.getBooleanExtra("selected", false)) {
                    return;
                }
                // 更新选中状态
                cacheFileInfo.setSelected(intent.getBooleanExtra("selected", false));

                // The grid redraw and the list update both follow the flag change;
                // refreshDeleteButton comes last so the count and size it shows include this
                // entry.
                adapter.notifyDataSetChanged();
                if (cacheFileInfo.isSelected()) {
                    selectedItems.add(cacheFileInfo);
                } else {
                    selectedItems.remove(cacheFileInfo);
                }
                refreshDeleteButton();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        // On later onCreateView calls the cached root is returned, and onViewCreated then runs
        // initViews on it again, building a new adapter and new listeners for the same views.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_deep_clean_image, viewGroup, false);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated, so no VideoDeleteEvent reaches a fragment
        // whose view is gone.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        // Clears every selected flag, so when the view is shown again no cell starts out checked
        // while selectedItems is empty.
        if (items != null) {
            for (CacheFileInfo cacheFileInfo : items) {
                cacheFileInfo.setSelected(false);
            }
        }
        selectedItems.clear();
        // With selectedItems now empty this disables the delete button and resets its label on the
        // view references still held.
        refreshDeleteButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelEvent(VideoDeleteEvent event) {
        CacheFileInfo cacheFileInfo;
        // Only events whose type equals this fragment's type are handled; a null event is ignored
        // the same way.
        if (event == null || event.type != type) {
            return;
        }

        AppLogger.log("M_SHORT_VIDEO_CLEAN", "delEvent= " + event.toString());
        // Entries are matched by file path, and only the first match is removed. Removing through
        // items while iterating is safe here only because the loop breaks right after the removal,
        // before the iterator is used again.
        Iterator<CacheFileInfo> iterator = items.iterator();
        boolean removed = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            cacheFileInfo = iterator.next();
            if (cacheFileInfo.getPath().equals(event.item.getPath())) {
                removed = items.remove(cacheFileInfo);
                selectedItems.remove(cacheFileInfo);
                break;
            }
        }
        // Counters change only when an entry was really removed, so a second event for a path
        // already gone subtracts nothing.
        if (removed) {
            // 从统计数据中扣除已删除视频的大小
            if (NewMainFragment.svCleanBean != null) {
                if (event.type == 102) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - event.item.getSize());
                } else if (event.type == 103) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - event.item.getSize());
                } else if (event.type == 105) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - event.item.getSize());
                } else if (event.type == 106) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - event.item.getSize());
                }
            }
        }
        AppLogger.log("M_SHORT_VIDEO_CLEAN", "delResult= " + removed);
        // The list may now be empty, so the select-all button's clickable state is rechecked
        // before redrawing; the delete button drops the deleted entry from its count.
        updateSelectAllButton();
        refreshDeleteButton();
        adapter.notifyDataSetChanged();
    }

    // 页面视图创建完成后的初始化
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check keeps a second pass through onViewCreated from registering the same subscriber
        // twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        initViews(view);
    }

    public final void refreshDeleteButton() {
        // allSelected compares only the list sizes: with 5 entries and 5 selected it becomes true,
        // with 5 and 4 false.
        if (selectedItems != null && items != null) {
            if (selectedItems.size() == items.size()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            // The bounds must be set by hand because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws the drawable with whatever bounds it already has.
            Drawable drawable = getResources().getDrawable(
                    allSelected ? R.drawable.am_icon_selected_yes :
                            R.drawable.cl_cache_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllButton.setCompoundDrawables(drawable, null, null, null);
            selectAllButton.setTextColor(getResources().getColor(allSelected ? R.color.theme_primary : R.color.color_666666));
            // An empty selection gives a disabled gray button with the plain label; otherwise the
            // label carries count, type word and formatted size, for example 2 selected videos
            // give 删除(2个视频,<size>).
            if (selectedItems.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText("删除");
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText("删除(" + (selectedItems != null ? selectedItems.size() : 0) + "个" + typeLabel + "," +
                        FileSizeFormatter.formatSize(getSelectedSize()) + ")");
                deleteButton.setEnabled(true);
            }
        }
    }

    // 创建新的 WeChatImageFragment 实例（工厂方法）
    public static WeChatImageFragment newInstance(Bundle args) {
        // The arguments must contain the int "type" and the string "clean_type" that initViews
        // reads.
        WeChatImageFragment fragment = new WeChatImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 初始化视图内容
    public void initViews(View view) {
        // getArguments must not be null here. A missing "type" reads as 0, which no switch case
        // matches, so fileScanner stays null and only the empty placeholder appears.
        type = getArguments().getInt("type");
        cleanType = getArguments().getString("clean_type");

        if (CleanChatActivity.cleanType.equals(cleanType)) {
            routePath = "/app/CleanChatActivity";
        } else if (CleanQQActivity.cleanType.equals(cleanType)) {
            routePath = "/app/CleanQQActivity";
        } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType)) {
            routePath = "/app/CleanShortVideoAct";
        }

        AppLogger.log("MM_WECHAT_FILE", "clean_type: " + cleanType + ", type: " + type);
        // For types 1, 16 and 4 a scanner is set only for the chat and QQ clean types; any other
        // clean type leaves fileScanner null. Types 105 and 106 share the taken-video scanner and
        // event key of 102. Types without a case keep the default picture label.
        switch (type) {
            case 1:
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信图片清理
                    eventKey = "wx_clean_photo";
                    fileScanner = WeChatCleanActivity.photoScanner;
                    // 记录微信图片清理的访问
                    AppLogger.log("MM_WECHAT_FILE", routePath + ": wx_clean_photo");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {
                    fileScanner = QQCleanActivity.photoScanner; // QQ图片清理
                    eventKey = "qq_clean_photo";
                }
                typeLabel = "图片";
                break;
            case 16:  //表情
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信表情
                    eventKey = "wx_clean_expression";
                    AppLogger.log("MM_WECHAT_FILE", routePath + ": wx_clean_expression");
                    fileScanner = WeChatCleanActivity.emojiScanner;
                } else if (CleanQQActivity.cleanType.equals(cleanType)) { // QQ表情
                    eventKey = "qq_clean_expression";
                    fileScanner = QQCleanActivity.emojiScanner;
                }
                typeLabel = "表情";
                break;
            case 4: // 视频
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信视频
                    eventKey = "wx_clean_video";
                    fileScanner = WeChatCleanActivity.videoScanner;
                    AppLogger.log("MM_WECHAT_FILE", routePath + ": wx_clean_video");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) { // QQ视频
                    eventKey = "qq_clean_video";
                    fileScanner = QQCleanActivity.videoScanner;
                }
                typeLabel = "视频";
                break;
            case 102:    //短视频已拍摄
                eventKey = "sv_clean_short_video_taken";
                fileScanner = ShortVideoCleanAct.takenVideoScanner;
                typeLabel = "视频";
                break;
            case 103:   //短视频已保存
                eventKey = "sv_clean_short_video_saved";
                fileScanner = ShortVideoCleanAct.savedVideoScanner;
                typeLabel = "视频";
                break;
            case 105:
            case 106:
                eventKey = "sv_clean_short_video_taken";
                fileScanner = ShortVideoCleanAct.takenVideoScanner;
                typeLabel = "视频";
                break;
        }
        // 获取扫描结果中的文件列表
        if (fileScanner != null) {
            // items becomes whatever list the scanner returns; with no scanner it keeps the
            // earlier list, or the initial empty one.
            items = fileScanner.getFiles();
        }


        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);

        selectAllButton = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);

        // The adapter must exist before the span lookup below runs, since that lookup asks it for
        // view types.
        adapter = new ImageAdapter();

        // The placeholder (view type 0) spans all 3 columns so it fills the width; each file cell
        // takes 1 column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // 3 dp is converted to pixels once and applied by SpaceItemDecoration to every cell.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(3.0f)));
        recyclerView.setAdapter(adapter);

        // 全选/取消全选按钮
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换全选状态
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信
                    Analytics.onEvent("wechat_manual_all_click");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {   //qq
                    Analytics.onEvent("qq_manual_all_click");
                } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType)) {   //短视频
                    Analytics.onEvent("short_manual_all_click");
                }
                // The toggle starts from the value refreshDeleteButton last computed. For example,
                // with 4 entries and 1 selected, allSelected is false, so a click selects all 4
                // and selectedItems is rebuilt to hold those same 4 objects.
                allSelected = !allSelected;
                AppLogger.log("MM_WECHAT_FILE", routePath + ": select_all: " + eventKey);

                if (allSelected) {  // 全选
                    // The selection is cleared before refilling so an entry selected earlier is
                    // not added twice.
                    selectedItems.clear();
                    selectedItems.addAll(items);
                    for (CacheFileInfo cacheFileInfo : items) {
                        cacheFileInfo.setSelected(true);
                    }
                } else {    //取消全选
                    selectedItems.clear();
                    for (CacheFileInfo cacheFileInfo : items) {
                        cacheFileInfo.setSelected(false);
                    }
                }
                // Redraw first to update the check icons, then refreshDeleteButton recomputes
                // allSelected and the delete label from the rebuilt list.
                adapter.notifyDataSetChanged();
                refreshDeleteButton();
            }
        });

        ArrayList<BottomItem> bottomItems = new ArrayList<>();
        BottomItem bottomItem = new BottomItem();
        // onItemClick acts only when the clicked item's text equals this same 删除 string, so the
        // two must stay identical.
        bottomItem.setText("删除");
        bottomItem.setHighlighted(true);
        bottomItem.setTextColorRes(R.color.theme_primary);
        bottomItems.add(bottomItem);

        int dp = DensityUtil.dp2px(4.0f);
        // Eight equal values give every corner the same 4 dp rounding, however the dialog pairs
        // the values per corner.
        float[] array = new float[]{dp, dp, dp, dp, dp, dp, dp, dp};
        DeleteDialogBuilder deleteDialogBuilder = new DeleteDialogBuilder();
        deleteDialogBuilder.setItems(bottomItems);
        deleteDialogBuilder.setTitle("确认删除选中文件？删除后不可恢复");
        deleteDialogBuilder.setTopRadii(array);
        deleteDialogBuilder.setShowTitle(true);
        deleteDialogBuilder.setTitleTextSize(14);
        deleteDialogBuilder.setItemRadii(array);
        deleteDialog = deleteDialogBuilder.build();
        bottomItem.setTextSize(16);
        deleteDialog.setItemClickListener(new DialogClickListener() {
            @Override
            public void onItemClick(BottomItem bottomItem) {
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信
                    Analytics.onEvent("wechat_delete_window_delete_click");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {   //qq
                    Analytics.onEvent("qq_delete_window_delete_click");
                } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType)){
                    Analytics.onEvent("short_manual_delete_window_delete_click");
                }
                // The dialog is dismissed first, so it closes even for an item whose text is not
                // the delete label.
                deleteDialog.dismiss();
                if (bottomItem.getText().equals("删除")) {
                    // The toast reports the count taken before any file is deleted.
                    ToastUtils.showShortToast("删除" + selectedItems.size() + "个文件");

                    // File deletion and counter updates run only with storage permission; the list
                    // cleanup after this block runs either way.
                    if (StoragePermissionChecker.hasStoragePermissions()) {
                        Iterator<CacheFileInfo> iterator = selectedItems.iterator();
                        while (iterator.hasNext()) {
                            // Each selected file is deleted from disk, then the branch matching
                            // clean type and type subtracts its size from the matching bean's
                            // total and per-category field. For example, a 2,000,000-byte picture
                            // under the chat clean type lowers the chat bean's total and picture
                            // size by 2,000,000 and, when MainActivity.recordCleanedSize is set,
                            // adds 2,000,000 to the chat cleaned size.
                            CacheFileInfo cacheFileInfo = iterator.next();
                            FileTypeUtils.deleteFile(new File(cacheFileInfo.getPath()));

                            if (CleanChatActivity.cleanType.equals(cleanType) && 1 == type) { // 微信清理图片
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.wechatCleanedSize = NewMainFragment.wechatCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanChatActivity.cleanType.equals(cleanType) && 4 == type) { // 微信清理视频
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.wechatCleanedSize = NewMainFragment.wechatCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanChatActivity.cleanType.equals(cleanType) && 2 == type) { // 微信清理语音
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.wechatCleanedSize = NewMainFragment.wechatCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanChatActivity.cleanType.equals(cleanType) && 16 == type) { // 微信清理表情
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.wechatCleanedSize = NewMainFragment.wechatCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanChatActivity.cleanType.equals(cleanType) && 8 == type) {   //文件
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.wechatCleanedSize = NewMainFragment.wechatCleanedSize + cacheFileInfo.getSize();
                                }
                            }
                            // qq清理该项
                            else if (CleanQQActivity.cleanType.equals(cleanType) && 8 == type) {   //QQ文件
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.qqCleanedSize = NewMainFragment.qqCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanQQActivity.cleanType.equals(cleanType) && 1 == type) { //QQ图片
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.qqCleanedSize = NewMainFragment.qqCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanQQActivity.cleanType.equals(cleanType) && 4 == type) { //QQ视频
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.qqCleanedSize = NewMainFragment.qqCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanQQActivity.cleanType.equals(cleanType) && 2 == type) { //QQ语音
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.qqCleanedSize = NewMainFragment.qqCleanedSize + cacheFileInfo.getSize();
                                }
                            } else if (CleanQQActivity.cleanType.equals(cleanType) && 16 == type) {   //QQ表情
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.qqCleanedSize = NewMainFragment.qqCleanedSize + cacheFileInfo.getSize();
                                }
                            }
                            //短视频删除
                            else if ((CleanShortVideoAct.CLEAN_TYPE.equals(cleanType) || CleanShortVideoAct.CLEAN_TYPE_DOUYIN.equals(cleanType)
                                    || CleanShortVideoAct.CLEAN_TYPE_KUAISHOU.equals(cleanType)) && 103 == type) {   //已保存
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.shortVideoCleanedSize = NewMainFragment.shortVideoCleanedSize + cacheFileInfo.getSize();
                                }
                                // Cached media entries with the same path are collected first and
                                // removed afterwards, because removing inside the for-each loop
                                // would break its iteration. TextUtils.equals also treats two null
                                // paths as equal.
                                if (MediaListCache.videoList.size() > 0) {
                                    List<MediaItem> delList = new ArrayList<>();
                                    for (MediaItem mediaItem : MediaListCache.videoList) {
                                        if (TextUtils.equals(mediaItem.getPath(), cacheFileInfo.getPath())) {
                                            delList.add(mediaItem);
                                        }
                                    }
                                    if (delList.size() > 0) {
                                        MediaListCache.videoList.removeAll(delList);
                                    }
                                }
                            } else if ((CleanShortVideoAct.CLEAN_TYPE.equals(cleanType)) && 102 == type) {   //已拍摄
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.shortVideoCleanedSize = NewMainFragment.shortVideoCleanedSize + cacheFileInfo.getSize();
                                }
                                if (MediaListCache.videoList.size() > 0) {
                                    List<MediaItem> delList = new ArrayList<>();
                                    for (MediaItem mediaItem : MediaListCache.videoList) {
                                        if (TextUtils.equals(mediaItem.getPath(), cacheFileInfo.getPath())) {
                                            delList.add(mediaItem);
                                        }
                                    }
                                    if (delList.size() > 0) {
                                        MediaListCache.videoList.removeAll(delList);
                                    }
                                }

                            } else if ((CleanShortVideoAct.CLEAN_TYPE_DOUYIN.equals(cleanType)) && 105 == type) {   //抖音已拍摄
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.shortVideoCleanedSize = NewMainFragment.shortVideoCleanedSize + cacheFileInfo.getSize();
                                }
                                if (MediaListCache.videoList.size() > 0) {
                                    List<MediaItem> delList = new ArrayList<>();
                                    for (MediaItem mediaItem : MediaListCache.videoList) {
                                        if (TextUtils.equals(mediaItem.getPath(), cacheFileInfo.getPath())) {
                                            delList.add(mediaItem);
                                        }
                                    }
                                    if (delList.size() > 0) {
                                        MediaListCache.videoList.removeAll(delList);
                                    }
                                }

                            } else if ((CleanShortVideoAct.CLEAN_TYPE_KUAISHOU.equals(cleanType)) && 106 == type) {  //快手已拍摄
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - cacheFileInfo.getSize());
                                NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - cacheFileInfo.getSize());
                                if (MainActivity.recordCleanedSize) {
                                    NewMainFragment.shortVideoCleanedSize = NewMainFragment.shortVideoCleanedSize + cacheFileInfo.getSize();
                                }
                                if (MediaListCache.videoList.size() > 0) {
                                    List<MediaItem> delList = new ArrayList<>();
                                    for (MediaItem mediaItem : MediaListCache.videoList) {
                                        if (TextUtils.equals(mediaItem.getPath(), cacheFileInfo.getPath())) {
                                            delList.add(mediaItem);
                                        }
                                    }
                                    if (delList.size() > 0) {
                                        MediaListCache.videoList.removeAll(delList);
                                    }
                                }

                            }
                        }
                    }
                    // removeAll matches by equals, so each deleted entry leaves the grid even
                    // though the loop above went over selectedItems, not items.
                    if (items != null) {
                        items.removeAll(selectedItems);
                    }
                    // The selection is cleared before the redraw and the button refresh, so the
                    // button ends disabled with its plain label.
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    refreshDeleteButton();
                }
            }

            @Override
            public void onCancel(List<BottomItem> list) {
                // Cancelling only sends an analytics event; the selection and the list stay as
                // they are.
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信
                    Analytics.onEvent("wechat_delete_window_cancel_click");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {   //qq
                    Analytics.onEvent("qq_delete_window_cancel_click");
                } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType) || CleanShortVideoAct.CLEAN_TYPE_DOUYIN.equals(cleanType)
                        || CleanShortVideoAct.CLEAN_TYPE_KUAISHOU.equals(cleanType)) {   //短视频
                    Analytics.onEvent("short_manual_delete_window_cancel_click");
                }
            }
        });

        // refreshDeleteButton enables this button only while something is selected, so the dialog
        // opens only with a non-empty selection.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信
                    Analytics.onEvent("wechat_manual_delete_click");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {   //qq
                    Analytics.onEvent("qq_manual_delete_click");
                } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType) || CleanShortVideoAct.CLEAN_TYPE_DOUYIN.equals(cleanType)
                || CleanShortVideoAct.CLEAN_TYPE_KUAISHOU.equals(cleanType)) {   //短视频
                    Analytics.onEvent("short_manual_delete_click");
                }
                AppLogger.log("MM_WECHAT_FILE", routePath + ":" + eventKey);

                // The dialog is shown before the "window show" event is sent, so that event
                // follows the show call.
                deleteDialog.showSafely(getActivity());
                if (CleanChatActivity.cleanType.equals(cleanType)) { // 微信
                    Analytics.onEvent("wechat_delete_window_show");
                } else if (CleanQQActivity.cleanType.equals(cleanType)) {   //qq
                    Analytics.onEvent("qq_delete_window_show");
                } else if (CleanShortVideoAct.CLEAN_TYPE.equals(cleanType) || CleanShortVideoAct.CLEAN_TYPE_DOUYIN.equals(cleanType)
                || CleanShortVideoAct.CLEAN_TYPE_KUAISHOU.equals(cleanType)) {   //短视频
                    Analytics.onEvent("short_manual_delete_window_show");
                }
            }
        });
        // Called after items is loaded, so select-all is clickable only when the scan returned
        // files.
        updateSelectAllButton();
    }

    /**
     * Reads the fragment's items, selectedItems and type directly, so any change to those lists
     * must be followed by a notify call on this adapter.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ImageAdapter() {

        }

        // 返回数据项总数
        @Override
        public int getItemCount() {
            // An empty or null list still yields one row, the placeholder: 0 files give count 1,
            // and position 0 gets view type 0.
            if (items == null || items.size() <= 0) {
                return 1; // 如果列表为空，返回占位1项
            }
            return items.size();
        }

        // 根据位置判断Item类型
        @Override
        public int getItemViewType(int position) {
            // The view type depends only on whether the list is empty, not on the position: type 0
            // is the placeholder, type 1 a file cell.
            if (items == null || items.size() <= 0) {
                return 0;
            } else {
                return 1;
            }
        }

        // 绑定ViewHolder并设置数据
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // The guard skips the placeholder holder, and it skips binding when the list is empty
            // so items.get cannot fail.
            if (viewHolder instanceof ImageViewHolder && items != null && items.size() > 0) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                final CacheFileInfo item = items.get(position);

                // Without storage permission no thumbnail is loaded and the cell keeps what the
                // layout shows.
                if (StoragePermissionChecker.hasStoragePermissions()) {
                    Glide.with(getActivity()).load(item.getPath()).into(imageViewHolder.imageView);
                }

                imageViewHolder.sizeView.setText(FileSizeFormatter.formatSize(item.getSize()));
                if (item.isSelected()) {
                    imageViewHolder.selectView.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    imageViewHolder.selectView.setImageResource(R.drawable.cl_cache_unselected);
                }
                imageViewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the two video types 102 and 103 send this analytics event; the
                        // toggle itself works for every type.
                        if (type == 103 || type == 102) {
                            Analytics.onEvent("short_manual_video_select_click");
                        }
                        // After flipping the flag, selectedItems is synced to it; the contains
                        // check keeps the same entry from being added twice.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged();
                        if (!item.isSelected()) {
                            selectedItems.remove(item);
                        } else {
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        }
                        refreshDeleteButton();
                    }
                });
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video types open the video preview with the whole list, others the
                        // image preview; both come back with request code 110.
                        if (type == 103 || type == 102 || type == 105 || type == 106) {
                            // The index is stored before the preview starts so onActivityResult
                            // can find this entry. The video preview also receives the whole list
                            // and the type; both previews return with request code 110.
                            currentIndex = position;
                            startActivityForResult(new Intent(getActivity(), VideoPreviewAct.class).putExtra("intent_index", position).putExtra("intent_is_selected", item.isSelected()).putExtra("intent_type", type).putExtra("clean_type", cleanType).putExtra("intent_my_video_datas", (Serializable) items), 110);
                        } else {
                            // 记录打开的位置，返回结果时据此更新对应项
                            currentIndex = position;
                            startActivityForResult(new Intent(getActivity(), BigImageActivity.class).putExtra("path", item.getPath()).putExtra("selected", item.isSelected()), 110);
                        }
                    }
                });
                // A non-recyclable holder is never reused for another position, so the listeners
                // and the captured position set above stay with this item's view.
                imageViewHolder.setIsRecyclable(false);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The placeholder is an EmptyView as wide as the screen; an anonymous subclass is
            // needed because RecyclerView.ViewHolder is abstract.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(viewGroup.getContext());
                emptyView.setTitle("暂无文件可清理");
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_we_chat_image, viewGroup, false);
            // Each cell's height is a third of the screen width, so on a 1080-pixel-wide screen a
            // cell is 360 pixels high, about as tall as its column is wide.
            view.getLayoutParams().height = DensityUtil.getScreenWidth(viewGroup.getContext()) / 3;
            return new ImageViewHolder(view);
        }
    }

    // 图片视图的ViewHolder
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectView;
        public TextView sizeView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_cover);
            selectView = view.findViewById(R.id.iv_select);
            sizeView = view.findViewById(R.id.tv_size);
        }
    }

    // 列表项间距设置
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int i = spacing;
            outRect.bottom = i;
            outRect.left = i;
            // 每行第一个不需要左边距
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
            // 第一行顶部需要额外边距
            if (parent.getChildLayoutPosition(view) < 3) {
                outRect.top = spacing;
            }
        }
    }
}
