/*
 * Shows either the cached "other files" list or the cached audio list, picked by the is_file
 * argument, as a checkable list with a select-all toggle and a delete button that opens a
 * confirmation dialog. The fragment shares list objects with MediaListCache, because
 * setupRecyclerView points items at the cache list itself. Selection is held twice, in each
 * MediaItem's selected flag and in selectedItems, and every click handler updates both before
 * calling refreshButtons. onViewCreated must build the dialog, views and adapter before
 * setListeners uses them.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.CleanFunctionBean;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.core.BottomItem;
import app.core.DeleteDialogBuilder;
import app.core.DensityUtil;
import app.core.DialogClickListener;
import app.core.EventDispatcher;
import app.core.FileDeleter;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.MessageEvent;
import app.core.Analytics;
import app.core.StoragePermissionChecker;

public class DeepCleanFileFrag extends AbstractBaseFragment {

    /**
     * Items the user has checked, kept in step with each item's selected flag; emptied after a
     * delete.
     */
    public List<MediaItem> selectedItems = new ArrayList<>();

    /**
     * Replaced in setupRecyclerView by the cache list reference, so this initial empty list only
     * exists before the view is created.
     */
    public List<MediaItem> items = new ArrayList<>();


    public TextView deleteButton;

    /**
     * Read from arguments: true selects the other-files list, delete type 1003 and document icons;
     * false selects audio, type 1002 and the audio icon.
     */
    public boolean isFile;
    /**
     * Flipped by the select-all click and then recomputed from the list sizes in refreshButtons.
     */
    public boolean allSelected;

    public BottomOperationDialog deleteDialog;
    /**
     * Overwritten in setupRecyclerView; used in the delete button label and the empty-state title.
     */
    public String typeName = "图片";

    //底部菜单 全选图标
    public TextView selectAllText;
    //recyclearview
    public RecyclerView recyclerView;

    public View rootView;

    /**
     * Int sum of getSizeValue, filled by updateTotalSize just before a delete; getSelectedSize
     * uses getSize into a long instead.
     */
    public int totalSize;

    //全选点击区域
    public FrameLayout selectAllLayout;

    public CleanAdapter adapter;

    /**
     * Sums getSize over selectedItems, e.g. two items of 1500 and 2500 give 4000; returns 0 when
     * nothing is selected.
     */
    public final long getSelectedSize() {
        long totalSize = 0;

        for (MediaItem d : selectedItems) {
            totalSize += d.getSize();
        }

        return totalSize;
    }

    /**
     * Reset first so repeated calls do not accumulate.
     */
    public final void updateTotalSize() {
        totalSize = 0;

        for (MediaItem d : selectedItems) {
            totalSize += d.getSizeValue();
        }
    }


    /**
     * Needs selectAllLayout, deleteButton, deleteDialog and adapter to be set already, which
     * onViewCreated ensures by calling it last.
     */
    public final void setListeners() {

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断所有文件信息
                if (items != null && items.size() > 0) {
                    //是否选中
                    allSelected = !allSelected;
                    //false时 取消全选
                    if (allSelected) {
                        // Cleared before addAll so items already checked are not added a second
                        // time.
                        selectedItems.clear();
                        selectedItems.addAll(items);
                        for (MediaItem item : items) {
                            item.setSelected(true);
                        }
                    } else {
                        selectedItems.clear();
                        for (MediaItem item : items) {
                            item.setSelected(false);
                        }
                    }
                    // Full refresh because every row's check icon may have changed.
                    adapter.notifyDataSetChanged();
                    refreshButtons();
                }

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fileMode = isFile;
                //判断是否有选中项
                if (selectedItems != null && selectedItems.size() > 0) {
                    deleteDialog.showSafely(getActivity());
                    Analytics.logEvent("depth_detail_delete_click");
                }

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance; later onCreateView calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set by newInstance; a missing key defaults to false, which means audio mode.
        isFile = getArguments().getBoolean("is_file", false);
        initDialog();
        bindViews(view);
        setupRecyclerView();
        setListeners();
    }

    public final void initDialog(){
        List<BottomItem> itemList = new ArrayList<>();
        BottomItem blackDelete = new BottomItem();
        blackDelete.setText("删除");
        blackDelete.setBold(true);
        blackDelete.setColorRes(R.color.color_456efa);
        itemList.add(blackDelete);

        float radius = DensityUtil.dpToPx(10);
        // Eight values because a corner radii array holds an x and a y radius for each of four
        // corners, here all 10dp.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(itemList);
        builder.setMessage("确认删除选中文件？删除后不可恢复");
        builder.setCornerRadii(radii);
        builder.setShowBack(true);
        builder.setTextSize(14);
        builder.setBackgroundRadii(radii);
        deleteDialog = builder.build();
        deleteDialog.setMargin(16);
        deleteDialog.setItemClickListener(new DialogClickListener() {
            @Override
            public void onItemClick(BottomItem item) {
                // The dialog closes for any item, but only the item whose text is "删除" goes on to
                // delete.
                deleteDialog.dismiss();
                if (!item.getText().equals("删除")) {
                    return;
                }
                // Without storage permission the loop is skipped, yet the steps below still drop
                // the selected items from the lists.
                if (StoragePermissionChecker.hasStoragePermissions()) {
                    //遍历原始文件名单，选中的文件执行删除
                    for (MediaItem mediaItem : items) {
                        // Deletes by path for each entry of items that is also selected, passing
                        // the type code chosen by isFile.
                        if (selectedItems.contains(mediaItem)) {
                            if (isFile) {

                                FileDeleter.deleteMedia(getContext(), 1003, mediaItem.getPath());
                            } else {
                                FileDeleter.deleteMedia(getContext(), 1002, mediaItem.getPath());
                            }
                        }
                    }
                }

                // Runs before selectedItems is cleared, since after clearing both totals would be
                // 0; event 80009 carries a CleanFunctionBean with 1 and the selected byte sum.
                updateTotalSize();
                EventDispatcher.getInstance().post(new MessageEvent(80009,
                        new CleanFunctionBean(1, getSelectedSize())));
                // Removes the deleted entries from the shown list and from the cache list matching
                // the mode.
                items.removeAll(selectedItems);
                if (isFile) {
                    MediaListCache.otherFileList.removeAll(selectedItems);
                } else {
                    MediaListCache.audioList.removeAll(selectedItems);
                }
                // Cleared only after the removals above, which depend on it.
                selectedItems.clear();
                adapter.notifyDataSetChanged();
                refreshButtons();
            }
        });

    }

    /**
     * Needs recyclerView from bindViews; items becomes the cache list object itself, not a copy.
     */
    public final void setupRecyclerView() {
        if (isFile) {
            items = MediaListCache.otherFileList;
            typeName = "文件";
        } else {
            items = MediaListCache.audioList;
            typeName = "音频";
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new CleanAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void refreshButtons() {


        // True only when both lists are non-empty and equal in size, e.g. 3 items with 3 selected
        // gives true, 0 items gives false; this relies on selectedItems holding no duplicates or
        // foreign items.
        if (items.isEmpty() || selectedItems.isEmpty() || selectedItems.size() != items.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }


        /*   底部  ic_file_all_unselected        */
        Drawable selectDrawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its own minimum size.
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        selectAllText.setCompoundDrawables(selectDrawable, null, null, null);


        //设置可点击状态
        if (selectedItems.isEmpty()) {
            // Grey, plain label and disabled while nothing is checked.
            deleteButton.setBackgroundResource(R.color.color_666666);
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
        } else {
            //不为空时 删除按钮背景色切换
            deleteButton.setBackgroundResource(R.color.theme_primary);
            deleteButton.setTextColor(getResources().getColor(R.color.white));
            // Label becomes, e.g., "删除(2音频,<formatted size>)" for two checked audio items.
            int fileSize = 0;
            if (selectedItems != null) {
                fileSize = selectedItems.size();
            }
            deleteButton.setText("删除(" + fileSize + typeName + "," + FileSizeFormatter.formatSize(getSelectedSize()) + ")");
            deleteButton.setEnabled(true);

        }
    }

    /**
     * Stores the mode in arguments so it survives fragment recreation.
     */
    public static DeepCleanFileFrag newInstance(boolean isFile) {
        DeepCleanFileFrag fragment = new DeepCleanFileFrag();
        Bundle args = new Bundle();
        args.putBoolean("is_file", isFile);
        fragment.setArguments(args);
        return fragment;
    }

    public final void bindViews(View view) {
        LinearLayout emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }

    /**
     * Row holder for one file entry: check icon, name, type icon and size.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectView;
        public TextView nameView;
        public ImageView typeIcon;
        public TextView sizeView;

        public FileViewHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.iv_select);
            nameView = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.iv_left);
            sizeView = itemView.findViewById(R.id.tv_size);
        }

    }

    /*列表适配器*/
    public class CleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public CleanAdapter() {
        }

        /**
         * Returns 1 for an empty list so a single empty-state row is shown in place of files.
         */
        @Override
        public int getItemCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 1;
        }

        /**
         * Type 1 for file rows and 0 for the empty row; all rows share one type at any moment.
         */
        @Override
        public int getItemViewType(int position) {
            if (items != null && items.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int positon) {
            // The parameter holds the view type from getItemViewType, not a position.
            if (positon == 0) {
                EmptyView emptyView = new EmptyView(viewGroup.getContext());
                emptyView.setTitle(String.format("暂无%s可清理", typeName));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The empty view is stretched to the full screen width.
                int width = DensityUtil.getScreenWidth(getActivity());
                lp.width = width;
                emptyView.setLayoutParams(lp);
                RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(emptyView) {
                };
                return vh;
            } else {
                return new FileViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_deep_clean_file, viewGroup, false));

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            // Only file rows are bound; the empty-state holder needs no data.
            if (viewHolder instanceof FileViewHolder) {
                final FileViewHolder holder = (FileViewHolder) viewHolder;
                final MediaItem item = items.get(position);
                holder.nameView.setText(FileTypeUtils.getTypeName(item.getPath()));
                holder.sizeView.setText(FileSizeFormatter.formatSize(item.getSize()));
                if (item.isSelected()) {
                    holder.selectView.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    holder.selectView.setImageResource(R.drawable.cl_cache_unselected);
                }
                if (isFile) {
                    // Icon picked by path suffix, case-sensitive, so "a.DOCX" gets the generic
                    // file icon.
                    if (item.getPath().endsWith(".doc") || item.getPath().endsWith(".docx")) {
                        holder.typeIcon.setImageResource(R.drawable.we_chat_word);
                    } else if (item.getPath().endsWith(".xls") || item.getPath().endsWith(".xlsx")) {
                        holder.typeIcon.setImageResource(R.drawable.we_chat_excel);
                    } else if (item.getPath().endsWith(".ppt") || item.getPath().endsWith(".pptx")) {
                        holder.typeIcon.setImageResource(R.drawable.we_chat_ppt);
                    } else if (item.getPath().endsWith(".pdf")) {
                        holder.typeIcon.setImageResource(R.drawable.we_chat_pdf);
                    } else if (item.getPath().endsWith(".zip")) {
                        holder.typeIcon.setImageResource(R.drawable.we_chat_zip);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_preview_file_ic);
                    }
                } else {
                    holder.typeIcon.setImageResource(R.drawable.icon_preview_audio_ic);
                }
                // A new listener is attached on each bind, capturing the item at this position.
                holder.selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first, then selectedItems is synced to it; the
                        // contains check keeps the list free of duplicates.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged(); //刷新列表
                        if (item.isSelected()) {
                            //选中添加
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        } else {
                            //未选中去除
                            selectedItems.remove(item);
                        }
                        refreshButtons();
                    }
                });
            }
        }
    }
}
