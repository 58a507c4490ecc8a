/*
 * Shows the images or the videos held in MediaListCache as a three-column grid, chosen by the
 * is_video argument, and lets the user select items and delete them after a confirmation dialog.
 * Selection lives in two places that the handlers change together: the selected flag on each
 * MediaItem, which drives the tick icons, and the mode's selection list, which drives counts and
 * sizes. After each change, updateDeleteButton works out the select-all state and the delete label
 * from those lists. Deleting removes the files and prunes the cached lists, and for videos it also
 * adjusts the sizes in NewMainFragment.svCleanBean. It then posts EventHub events.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;
import com.cyrelor.word.bean.CleanFunctionBean;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.ActivityUtils;
import app.core.AppLogger;
import app.core.Analytics;
import app.core.BottomItem;
import app.core.CacheFileInfo;
import app.core.CacheRemover;
import app.core.DeleteDialogBuilder;
import app.core.DensityUtil;
import app.core.DialogClickListener;
import app.core.EventHub;
import app.core.FileDeleter;
import app.core.FileSizeFormatter;
import app.core.ImageSelectEvent;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.MessageEvent;
import app.core.StoragePermissionChecker;
import app.core.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanImageFrag extends AbstractBaseFragment {

    public FrameLayout selectAllLayout;
    public TextView selectAllText;
    public TextView deleteText;
    /**
     * Created in initRecyclerView; the click handlers and event subscribers call
     * notifyDataSetChanged on it, so it must exist before any of them runs.
     */
    public MediaAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set to the adapter position of the item whose preview or player was just launched.
     */
    public int clickedPosition;
    /**
     * Starts as the same list object as MediaListCache.imageList, so removals through either name
     * change one list while neither field is reassigned; being static, it is shared by every
     * instance.
     */
    public static List<MediaItem> allItems = MediaListCache.imageList;
    /**
     * Static, so a selection made here is still present in the next instance unless it is cleared.
     * The delete path clears it after removing the files, and onDestroyView with the ticks.
     */
    public static List<MediaItem> selectedItems = new ArrayList<>();
    /**
     * Sum of getFileSize over the last list passed to computeTotalSize; the delete path sets it
     * from the selection just before that selection is cleared.
     */
    public long totalSize;
    /**
     * Built once by showDeleteDialog during onViewCreated; the delete button only shows it, so it
     * has to exist before the first click.
     */
    public BottomOperationDialog operationDialog;
    /**
     * Kept after onDestroyView so onCreateView hands back the same inflated tree when the view is
     * recreated.
     */
    public View rootView;
    /**
     * Also starts as the MediaListCache.videoList object, so the delete path's removals through
     * either name hit the same list unless one is reassigned.
     */
    public List<MediaItem> videoItems = MediaListCache.videoList;
    /**
     * Per instance, unlike selectedItems, so it is not shared with other fragments of this class.
     */
    public List<MediaItem> selectedVideos = new ArrayList<>();
    /**
     * Flipped by the select-all click, then recomputed by updateDeleteButton as selection size
     * equal to list size, so it also becomes true when the user ticks every item one by one.
     */
    public boolean allSelected;
    /**
     * Defaults to images; only onViewCreated sets it from the is_video argument, and the adapter,
     * span lookup and handlers all read it at call time.
     */
    public boolean isVideo = false;
    /**
     * Inserted into the empty-state title built by onCreateViewHolder.
     */
    public String typeName = "图片";

    /**
     * Wires the select-all and delete controls; findViews must have run first, and the delete
     * handler needs operationDialog from showDeleteDialog by the time it is clicked.
     */
    public final void bindClickListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing in the current mode's list the click returns before flipping, so
                // allSelected cannot change on an empty grid.
                if (isVideo) {
                    if (videoItems == null || videoItems.size() <= 0) {
                        return;
                    }
                } else {
                    if (allItems == null || allItems.size() <= 0) {
                        return;
                    }
                }
                // Flipping first picks the direction: true rebuilds the selection from the whole
                // list, false empties it, and every item's flag is set to match so ticks and
                // counts agree.
                allSelected = !allSelected;
                if (isVideo) {
                    if (allSelected) {
                        // Clearing before addAll keeps items that were already ticked one by one
                        // from appearing twice in the selection.
                        selectedVideos.clear();
                        selectedVideos.addAll(videoItems);
                        for (MediaItem item : videoItems) {
                            item.setSelected(true);
                        }
                    } else {
                        selectedVideos.clear();
                        for (MediaItem item : videoItems) {
                            item.setSelected(false);
                        }
                    }
                    // A full refresh is used because every visible tick may have changed.
                    adapter.notifyDataSetChanged();
                } else {
                    if (allSelected) {
                        selectedItems.clear();
                        selectedItems.addAll(allItems);
                        for (MediaItem item : allItems) {
                            item.setSelected(true);
                        }
                    } else {
                        selectedItems.clear();
                        for (MediaItem item : allItems) {
                            item.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // updateDeleteButton then recomputes allSelected from sizes; with 4 videos the
                // selection holds 4 after select-all, so the flag stays true and the label shows
                // 4.
                refreshUi();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only for a non-empty selection; in video mode the analytics
                // event is logged on every click, in image mode only when the dialog opens.
                if (isVideo) {
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        operationDialog.showSafely(getActivity());
                    }
                    Analytics.onEvent("depth_detail_delete_click");
                } else {
                    if (selectedItems != null && selectedItems.size() > 0) {
                        operationDialog.showSafely(getActivity());
                        Analytics.onEvent("depth_detail_delete_click");
                    }
                }
            }
        });
    }

    /**
     * Single path for redrawing the bottom bar after any selection change.
     */
    private void refreshUi() {
        updateDeleteButton();
    }

    /**
     * The flag is stored under is_video and read back in onViewCreated, which needs these
     * arguments to be present.
     */
    public static DeepCleanImageFrag newInstance(boolean isVideo) {
        DeepCleanImageFrag frag = new DeepCleanImageFrag();
        Bundle args = new Bundle();
        args.putBoolean("is_video", isVideo);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Three columns; the span lookup gives ads and rows past the end of the list the whole width,
     * so 7 images without ads fill rows of 3, 3 and 1 cells.
     */
    public final void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position at or past the list size comes from the single placeholder row that
                // getItemCount reports for an empty list; checking first avoids an out-of-range
                // get and lets that row span all 3 columns.
                if (isVideo) {
                    if (position >= videoItems.size()) {
                        return 3;
                    }
                    MediaItem item = videoItems.get(position);
                    if (item.isAd()) {
                        return 3;
                    }
                } else {
                    if (position >= allItems.size()) {
                        return 3;
                    }
                    MediaItem item = allItems.get(position);
                    if (item.isAd()) {
                        return 3;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(3)));
        adapter = new MediaAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the mode's list directly instead of holding a copy, so whoever changes the lists or
     * flags must call notifyDataSetChanged afterwards, as every handler here does.
     */
    public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 is a grid cell and type 2 the full-width ad layout; an empty or null list
            // gives type 2 for its one placeholder row.
            if (isVideo) {
                if (videoItems != null && videoItems.size() > 0) {
                    MediaItem item = videoItems.get(position);
                    if (item.isAd()) {
                        return 2;
                    }
                } else {
                    return 2;
                }
            } else {
                if (allItems != null && allItems.size() > 0) {
                    MediaItem item = allItems.get(position);
                    if (item.isAd()) {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // An empty or null list still reports one row, which the span lookup widens and
            // getItemViewType marks as type 2.
            if (isVideo) {
                if (videoItems != null && videoItems.size() > 0) {
                    return videoItems.size();
                }
            } else {
                if (allItems != null && allItems.size() > 0) {
                    return allItems.size();
                }
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only type 1 holders have cover, tick and size views to fill; type 2 holders are
            // shown as inflated.
            if (holder instanceof MediaViewHolder) {
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                AppLogger.debug("M_DEEP_CLEAN", "ViewType: " + mediaViewHolder.getViewType());
                if (mediaViewHolder.getViewType() == 1) {
                    if (isVideo) {
                        MediaItem item = videoItems.get(position);
                        // The thumbnail is loaded only with storage permission and a live
                        // activity, since Glide.with rejects a destroyed activity.
                        if (StoragePermissionChecker.hasStoragePermissions() && ActivityUtils.isActivityAlive((Context) (getActivity()))) {
                            Glide.with(getActivity()).load(item.getUri())
                                    .into(mediaViewHolder.coverImage);
                        }
                        mediaViewHolder.sizeText.setText(FileSizeFormatter.formatSize(item.getFileSize()));
                        // The icon follows the item's flag, not the selection list, so a flag must
                        // be set before the adapter is notified.
                        if (item.isSelected()) {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        mediaViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag changes first, then the list: the contains check keeps
                                // a re-tick from adding the item twice, and an untick removes it;
                                // refreshUi then redraws the label from the list.
                                item.setSelected(!item.isSelected());
                                notifyDataSetChanged();
                                if (item.isSelected()) {
                                    if (!selectedVideos.contains(item)) {
                                        selectedVideos.add(item);
                                    }
                                } else {
                                    selectedVideos.remove(item);
                                }
                                refreshUi();
                            }
                        });
                        mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the video with any ACTION_VIEW handler for the stored URI
                                // string; if that throws, for instance when no app accepts it, it
                                // retries with a file URI built from the path, and a second
                                // failure shows the toast.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(item.getUri());
                                    String type = "video/*";
                                    intent.setDataAndType(uri, type);
                                    startActivity(intent);
                                    // Recorded only after startActivity returns, so a failed first
                                    // launch leaves the previous value.
                                    clickedPosition = position;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        Uri uri = Uri.fromFile(new File(item.getPath()));
                                        String type = "video/*";
                                        intent.setDataAndType(uri, type);
                                        startActivity(intent);
                                    } catch (Exception e2) {
                                        ToastUtils.showShortToast("暂无播放器打开");
                                    }
                                }
                            }
                        });
                    } else {
                        MediaItem item = allItems.get(position);
                        if (StoragePermissionChecker.hasStoragePermissions() && ActivityUtils.isActivityAlive((Context) (getActivity()))) {
                            Glide.with(getActivity()).load(item.getUri())
                                    .into(mediaViewHolder.coverImage);
                        }
                        mediaViewHolder.sizeText.setText(FileSizeFormatter.formatSize(item.getFileSize()));
                        if (item.isSelected()) {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        mediaViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setSelected(!item.isSelected());
                                notifyDataSetChanged();
                                if (item.isSelected()) {
                                    if (!selectedItems.contains(item)) {
                                        selectedItems.add(item);
                                    }
                                } else {
                                    selectedItems.remove(item);
                                }
                                refreshUi();
                            }
                        });
                        mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview receives the adapter position and the current flag;
                                // imageSelectChangeedEvent indexes allItems by an event position,
                                // so a position sent here stays meaningful only while allItems is
                                // unchanged.
                                getActivity().startActivity(new Intent(getActivity(), ImagePreviewAct.class).putExtra("intent_index", position).putExtra("intent_is_selected", item.isSelected()));
                                clickedPosition = position;
                            }
                        });
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 builds an EmptyView that fills the screen width and is titled with typeName;
            // the anonymous ViewHolder has no fields because the view needs no binding.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(String.format("暂无%s可清理", typeName));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else if (viewType == 2) {
                // Inflating with parent but attachToRoot false applies the parent's layout params
                // while leaving the RecyclerView to add the view.
                return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_compress_ad_layout, parent, false), 2);
            } else {
                ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
                // The cell height is a third of the screen width, so on a 1080 px-wide screen each
                // cell is 360 px tall, roughly square in three columns.
                view.getLayoutParams().height = DensityUtil.getScreenWidth(parent.getContext()) / 3;
                return new MediaViewHolder(view, 1);
            }
        }
    }

    /**
     * Stores its view type and looks up only the views that type has, so coverImage, selectImage
     * and sizeText stay null in type 2 holders and adLayout stays null in type 1 holders.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView selectImage;
        public TextView sizeText;
        public int viewType;
        public RelativeLayout adLayout;

        public int getViewType() {
            return viewType;
        }

        public MediaViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == 1) {
                initImageViews(itemView);
            } else if (viewType == 2) {
                initAdLayout(itemView);
            }
        }

        public final void initAdLayout(View itemView) {
            adLayout = itemView.findViewById(R.id.adLayout);
            itemView.findViewById(R.id.v_gap);
            // Stops the ad layout's children from taking focus, so focus stays with the layout
            // itself.
            adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (adLayout.getChildCount() > 0) {
            }
        }

        public final void initImageViews(View itemView) {
            coverImage = itemView.findViewById(R.id.iv_cover);
            selectImage = itemView.findViewById(R.id.iv_select);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

    /**
     * Sums getSize, where computeTotalSize uses getFileSize, over the current mode's selection and
     * keeps the total in a long; an empty selection gives 0.
     */
    public final long calculateSelectedSize() {
        long size = 0;
        if (!isVideo) {
            for (MediaItem item : selectedItems) {
                size += item.getSize();
            }
            return size;
        }
        for (MediaItem item : selectedVideos) {
            size += item.getSize();
        }
        return size;
    }

    /**
     * Must run before initRecyclerView and bindClickListeners, which use the fields set here.
     */
    public final void findViews(View inflate) {
        LinearLayout emptyLayout = inflate.findViewById(R.id.ll_empty);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = inflate.findViewById(R.id.ll_bottom);
        selectAllText = inflate.findViewById(R.id.tv_select_all);
        deleteText = inflate.findViewById(R.id.tv_delete);
        selectAllLayout = inflate.findViewById(R.id.fl_select_all);
    }

    /**
     * Half the spacing on each side adds up to a full spacing between neighbouring cells; with a
     * spacing of 9 px, integer division gives 4 px per side, so cells sit 8 px apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);

            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // Only positions 0 to 2, the first row when it holds three cells, get a top gap, so
            // the grid's top edge matches the bottom gap under every row.
            if (position < 3) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * allSelected is true only when both lists are non-empty and their sizes match; with 3 of 5
     * videos selected it is false, and the label carries 3 and their formatted size.
     */
    public final void updateDeleteButton() {
        if (isVideo) {
            if (!selectedVideos.isEmpty() && !videoItems.isEmpty()) {
                if (selectedVideos.size() == videoItems.size()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
            } else {
                allSelected = false;
            }
            Drawable unselectedIcon = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set from its minimum size first.
            unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
            selectAllText.setCompoundDrawables(unselectedIcon, null, null, null);
            if (selectedVideos.isEmpty()) {
                // With no selection the button is greyed and disabled and shows only the plain
                // label; the enabled branch also switches the text colour to white.
                deleteText.setBackgroundResource(R.color.color_666666);
                deleteText.setText("删除");
                deleteText.setEnabled(false);
            } else {
                deleteText.setBackgroundResource(R.color.theme_primary);
                deleteText.setTextColor(getResources().getColor(R.color.white));
                deleteText.setText("删除(" + (selectedVideos != null ? selectedVideos.size() : 0) + "视频," + FileSizeFormatter.formatSize(calculateSelectedSize()) + ")");
                deleteText.setEnabled(true);
            }
        } else {
            if (!selectedItems.isEmpty() && !allItems.isEmpty()) {
                if (selectedItems.size() == allItems.size()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
            } else {
                allSelected = false;
            }
            Drawable unselectedIcon = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.cl_cache_unselected);
            unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
            selectAllText.setCompoundDrawables(unselectedIcon, null, null, null);
            // Same rules as the video branch, applied to selectedItems and allItems with the image
            // count in the label.
            if (selectedItems.isEmpty()) {
                deleteText.setBackgroundResource(R.color.color_666666);
                deleteText.setText("删除");
                deleteText.setEnabled(false);
            } else {
                deleteText.setBackgroundResource(R.color.theme_primary);
                deleteText.setTextColor(getResources().getColor(R.color.white));
                deleteText.setText("删除(" + (selectedItems != null ? selectedItems.size() : 0) + "图片," + FileSizeFormatter.formatSize(calculateSelectedSize()) + ")");
                deleteText.setEnabled(true);
            }
        }
    }

    /**
     * Ignored in video mode. event.position must be a valid index into allItems; the flag and the
     * selection list change together before the grid and bar are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageSelectChangeedEvent(ImageSelectEvent event) {
        if (isVideo) {
            return;
        }
        if (event != null) {
            allItems.get(event.position).setSelected(event.selected);
            if (event.selected) {
                selectedItems.add(allItems.get(event.position));
            } else {
                selectedItems.remove(allItems.get(event.position));
            }
            adapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    }

    /**
     * Any String posted on EventHub reaches this subscriber; only the exact value ImagePreViewAct
     * triggers a redraw, and video instances ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUpdateChangeedEvent(String from) {
        if (isVideo) {
            return;
        }
        if (TextUtils.equals("ImagePreViewAct", from)) {
            adapter.notifyDataSetChanged();
            refreshUi();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating once means a view recreated after onDestroyView reuses the old tree, and
        // onViewCreated then runs again on that same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    /**
     * Unregisters so a destroyed view gets no events, resets the flag on every image and video
     * item, and clears the static selectedItems so the next instance starts with no image
     * selection.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this);
        }
        if (allItems != null) {
            for (MediaItem item : allItems) {
                item.setSelected(false);
            }
        }
        selectedItems.clear();
        if (videoItems != null) {
            for (MediaItem item : videoItems) {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so a repeated call does not register this instance twice.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this);
        }

        // getArguments() must be non-null here, so the fragment has to come from newInstance or
        // carry arguments of its own.
        isVideo = getArguments().getBoolean("is_video", false);

        // Order matters: findViews sets the fields that the later steps use, the adapter exists
        // before any handler can call notifyDataSetChanged, and the dialog is built before a
        // delete click can show it.
        findViews(view);
        initRecyclerView();
        bindClickListeners();
        showDeleteDialog();
    }

    /**
     * Builds the one-item confirmation dialog and its handler without showing it; onItemClick
     * compares the clicked item's text with the text set here, so the two strings must stay
     * identical.
     */
    public final void showDeleteDialog() {
        List<BottomItem> bottomItems = new ArrayList<>();
        BottomItem item = new BottomItem();
        item.setText("删除");
        item.setHighlight(true);
        item.setTextColor(R.color.color_456efa);
        bottomItems.add(item);
        int radiu = DensityUtil.dpToPx(10);
        // All eight entries get the same 10 dp radius, converted to pixels once.
        float[] radii = new float[8];
        radii[0] = radiu;
        radii[1] = radiu;
        radii[2] = radiu;
        radii[3] = radiu;
        radii[4] = radiu;
        radii[5] = radiu;
        radii[6] = radiu;
        radii[7] = radiu;
        DeleteDialogBuilder deleteDialogBuilder = new DeleteDialogBuilder();
        deleteDialogBuilder.setBottomItems(bottomItems);
        deleteDialogBuilder.setContent("确认删除选中文件？删除后不可恢复");
        deleteDialogBuilder.setRadii(radii);
        deleteDialogBuilder.setCancelOutside(true);
        deleteDialogBuilder.setContentSize(14);
        deleteDialogBuilder.setCornerRadii(radii);
        operationDialog = deleteDialogBuilder.build();
        operationDialog.setMargin(16);
        operationDialog.setItemClickListener(new DialogClickListener() {
            @Override
            public void onItemClick(BottomItem item) {
                List<CacheFileInfo> showListInfo = new ArrayList<>();
                List<CacheFileInfo> showSavedListInfo = new ArrayList<>();
                List<MediaItem> showListInfo_ = new ArrayList<>();
                List<MediaItem> showSavedListInfo_ = new ArrayList<>();
                // Dismissed before any work, so the dialog closes even when the handler returns
                // early.
                operationDialog.dismiss();
                if (item.getText().equals("删除")) {
                    if (isVideo) {
                        if (StoragePermissionChecker.hasStoragePermissions()) {
                            for (MediaItem info : videoItems) {
                                if (selectedVideos.contains(info)) {
                                    // A null svCleanBean ends the whole handler at the first
                                    // selected video, before the totals, the event and the list
                                    // removals further down run.
                                    if (NewMainFragment.svCleanBean == null) {
                                        return;
                                    }
                                    // Each selected video's file is deleted before its entries are
                                    // removed from svCleanBean's take and saved lists.
                                    FileDeleter.deleteMedia(getContext(), 1001, info.getPath());
                                    if (NewMainFragment.svCleanBean.getVideoTakeItems() != null && NewMainFragment.svCleanBean.getVideoTakeItems().size() > 0) {
                                        for (CacheFileInfo info2 : NewMainFragment.svCleanBean.getVideoTakeItems()) {
                                            if (TextUtils.equals(info.getPath(), info2.getPath())) {
                                                CacheRemover cacheRemover = new CacheRemover();
                                                cacheRemover.removeFromCache(info2.getPath());
                                                showListInfo.add(info2);
                                                // A matched entry of 50 MB lowers both the bean's
                                                // total and its take size by 50 MB, and adds 50 MB
                                                // to shortVideoCleanedSize only while
                                                // recordCleanedSize is set.
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - info2.getSize());
                                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - info2.getSize());
                                                if (MainActivity.recordCleanedSize) {
                                                    NewMainFragment.shortVideoCleanedSize += info2.getSize();
                                                }
                                            }
                                        }
                                    }
                                    if (NewMainFragment.svCleanBean.getVideoSavedItems() != null && NewMainFragment.svCleanBean.getVideoSavedItems().size() > 0) {
                                        for (CacheFileInfo info2 : NewMainFragment.svCleanBean.getVideoSavedItems()) {
                                            if (TextUtils.equals(info.getPath(), info2.getPath())) {
                                                CacheRemover cacheRemover = new CacheRemover();
                                                cacheRemover.removeFromCache(info2.getPath());
                                                showSavedListInfo.add(info2);
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - info2.getSize());
                                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - info2.getSize());
                                                if (MainActivity.recordCleanedSize) {
                                                    NewMainFragment.shortVideoCleanedSize += info2.getSize();
                                                }
                                            }
                                        }
                                    }
                                    // Matches are collected and removed after the loops, because
                                    // removing from a list inside its own for-each can throw
                                    // ConcurrentModificationException; the collection lists are
                                    // shared across all selected videos, so they only grow.
                                    if (showListInfo.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoTakeItems().removeAll(showListInfo);
                                    }
                                    if (showSavedListInfo.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoSavedItems().removeAll(showSavedListInfo);
                                    }
                                    // Same collect-then-remove pattern for the two MediaListCache
                                    // video lists; the message is posted whenever either
                                    // collection holds any match so far.
                                    if (MediaListCache.videoCompressedList.size() > 0) {
                                        for (MediaItem info2 : MediaListCache.videoCompressedList) {
                                            if (TextUtils.equals(info.getPath(), info2.getPath())) {
                                                showListInfo_.add(info2);
                                            }
                                        }
                                    }
                                    if (MediaListCache.videoCanPressList.size() > 0) {
                                        for (MediaItem info2 : MediaListCache.videoCanPressList) {
                                            if (TextUtils.equals(info.getPath(), info2.getPath())) {
                                                showSavedListInfo_.add(info2);
                                            }
                                        }
                                    }
                                    if (showListInfo_.size() > 0) {
                                        MediaListCache.videoCompressedList.removeAll(showListInfo_);
                                    }
                                    if (showSavedListInfo_.size() > 0) {
                                        MediaListCache.videoCanPressList.removeAll(showSavedListInfo_);
                                    }
                                    if (showListInfo_.size() > 0 || showSavedListInfo_.size() > 0) {
                                        Message message = new Message();
                                        message.what = 20201827;
                                        EventHub.getDefault().post(message);
                                    }
                                }
                            }
                        }
                        // Runs after the permission block, so the selection leaves the lists even
                        // without permission; the posted size comes from calculateSelectedSize
                        // before the selection is cleared, so it covers what was just deleted.
                        refreshTotalSize(selectedVideos);
                        EventHub.getDefault().post(new MessageEvent(80009, new CleanFunctionBean(1, calculateSelectedSize())));
                        // Clearing the selection only after the totals and the event keeps both
                        // based on the deleted items.
                        videoItems.removeAll(selectedVideos);
                        MediaListCache.videoList.removeAll(selectedVideos);
                        selectedVideos.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        if (StoragePermissionChecker.hasStoragePermissions()) {
                            // Deletion follows list order, and each image is checked against
                            // selectedItems with contains, so the work grows with list size times
                            // selection size.
                            for (MediaItem info : allItems) {
                                if (selectedItems.contains(info)) {
                                    FileDeleter.deleteMedia(getContext(), 1000, info.getPath());
                                }
                            }
                        }
                        // Same order as the video path: totals and event from the selection first,
                        // then removal, then clearing.
                        refreshTotalSize(selectedItems);
                        EventHub.getDefault().post(new MessageEvent(80009, new CleanFunctionBean(1, calculateSelectedSize())));
                        allItems.removeAll(selectedItems);
                        MediaListCache.imageList.removeAll(selectedItems);
                        selectedItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Redraws the bar with the now-empty selection, so the button greys out and
                    // allSelected drops to false.
                    refreshUi();
                }
            }
        });
    }

    /**
     * Delegates to computeTotalSize for the delete path.
     */
    private void refreshTotalSize(List<MediaItem> mediaItems) {
        computeTotalSize(mediaItems);
    }

    /**
     * Resets and then sums getFileSize, so items of 1,000 and 2,500 bytes leave totalSize at
     * 3,500; an empty list leaves 0.
     */
    public final void computeTotalSize(List<MediaItem> mediaItems) {
        totalSize = 0;
        for (MediaItem item : mediaItems) {
            totalSize += item.getFileSize();
        }
    }
}
