/*
 * Shows a swipeable full-screen preview of the shared image list, starting at the index and
 * selection flag passed in the launching intent. onCreate reads the intent, binds the views, then
 * updateView wires the pager, the position label and the select and back buttons. Selection
 * changes are not written to the MediaItem here; they are posted through EventHub as an
 * ImageSelectEvent with the new state and the current index. Tapping an image also opens a delete
 * dialog that requests deletion of DeepCleanImageFrag's selected items, removes them from the
 * shared lists, posts a notice and closes.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageSelectEvent;
import app.core.DensityUtil;
import app.core.MediaDeleteHelper;
import app.core.AppLogger;
import app.core.MediaItem;
import app.core.DeleteDialogBuilder;
import app.core.EventHub;
import app.core.ToastUtils;
import app.core.DialogClickListener;
import app.core.StoragePermissionChecker;
import app.core.BottomItem;
import app.core.MediaListCache;

/**
 * Receives image taps from ImagePreViewAdapter through onImageClick.
 */
public class ImagePreviewAct extends AbstractBaseActivity implements ImagePreViewAdapter.OnImageClickListener {

    /**
     * Holds the same list object as MediaListCache.imageList, so removals made through either name
     * show up in both.
     */
    public List<MediaItem> images = MediaListCache.imageList;//图片list
    public ImageView backView;//返回按钮
    public ImageView selectView;//选中按钮
    public TextView locationView;//位置
    public ImagePreViewAdapter adapter;//适配器
    public int currentIndex;//当前图片下标
    public boolean selected = false;//当前图片是否选中
    public ViewPager viewPager;
    public BottomOperationDialog dialog;

    /**
     * Static route to closePage, used by the back button.
     */
    public static void finish2(ImagePreviewAct act){
        act.closePage();
    }

    /**
     * 更新视图
     */
    public final void updateView() {
        // Labels are one-based: currentIndex 2 with 5 images shows "3/5".
        locationView.setText((currentIndex + 1) + "/" + images.size());
        // The selected flag from the intent only sets this first icon; later icons come from each
        // MediaItem's own state.
        selectView.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        adapter = new ImagePreViewAdapter(this, images, this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
        //viewPager滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The guard checks currentIndex, not the new position, before reading the list.
                if (images == null || images.size() == 0 || currentIndex >= images.size()){
                    return;
                }
                locationView.setText((position + 1) + "/" + images.size());
                // currentIndex is stored here so the select button and image taps act on the page
                // now shown.
                currentIndex = position;
                selectView.setImageResource(images.get(currentIndex).isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to four pages on each side of the current one alive, so nearby images need not
        // be rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        //选中操作
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked images cannot be toggled, and an empty list or out-of-range index does
                // nothing.
                if (images == null || images.size() == 0 || currentIndex >= images.size() || images.get(currentIndex).isLocked()){
                    return;
                }
                boolean select = !images.get(currentIndex).isSelected();
                selectView.setImageResource(select ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                // The item itself is not changed here; the receiver of this event is expected to
                // apply the new state at this index.
                EventHub.getDefault().post(new ImageSelectEvent(select, currentIndex));
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewAct.finish2(ImagePreviewAct.this);
            }
        });
    }

    /**
     * 点击图片：切换选中状态并弹出删除确认框
     */
    @Override
    public void onImageClick() {
        // Like the select button, this path checks for an empty list, range and lock before reading the
        // current image.
        if (images == null || images.size() == 0 || currentIndex >= images.size() || images.get(currentIndex).isLocked()){
            return;
        }
        boolean select = !images.get(currentIndex).isSelected();
        selectView.setImageResource(select ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        EventHub.getDefault().post(new ImageSelectEvent(select, currentIndex));
        // Builds a one-item dialog whose only action is the delete entry.
        ArrayList<BottomItem> items = new ArrayList<>();
        BottomItem item = new BottomItem();
        item.setText("删除");
        item.setClickable(true);
        item.setTextColor(R.color.color_456efa);
        items.add(item);
        // Every rounded corner uses 10dp converted to pixels, so all eight values are the same.
        int radiusPx = DensityUtil.dp2px(10.0F);
        float[] radius = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx};
        DeleteDialogBuilder dialogBuilder = new DeleteDialogBuilder();
        dialogBuilder.setItems(items);
        dialogBuilder.setTitle("确认删除选中文件？删除后不可恢复");
        dialogBuilder.setItemRadii(radius);
        dialogBuilder.setShowCancel(true);
        dialogBuilder.setTitleSize(14);
        dialogBuilder.setRadii(radius);
        dialog = dialogBuilder.build();
        dialog.setMargin(16);
        dialog.setItemClickListener(new DialogClickListener() {
            @Override
            public void onItemClick(BottomItem detailLayoutBean) {
                // The dialog is dismissed before any action, so any item closes it.
                dialog.dismiss();
                // The clicked item is recognised by its text, so this string must match the one
                // set on the item above.
                if (detailLayoutBean.getText().equals("删除")) {
                    if (StoragePermissionChecker.hasStoragePermissions()) {
                        // Only items in both allItems and selectedItems get a delete request, each
                        // with request code 1000.
                        for (MediaItem imageBean : DeepCleanImageFrag.allItems) {
                            if (DeepCleanImageFrag.selectedItems.contains(imageBean)) {
                                MediaDeleteHelper.requestDelete(ImagePreviewAct.this, 1000, imageBean.getPath());
                            }
                        }
                    }
                    // These removals run whether or not storage permission was granted.
                    DeepCleanImageFrag.allItems.removeAll(DeepCleanImageFrag.selectedItems);
                    MediaListCache.imageList.removeAll(DeepCleanImageFrag.selectedItems);
                    DeepCleanImageFrag.selectedItems.clear();
                    // A plain string event, presumably so that listeners can refresh after the
                    // deletion.
                    EventHub.getDefault().post("ImagePreViewAct");
                    finish();
                }
            }
        });
        // The dialog is shown with this activity as its host.
        dialog.showSafely(this);
    }


    public final void closePage() {
        finish();
    }

    public final void bindViews() {
        // With no image list it shows a toast and finishes without looking up the views.
        if (images == null){
            ToastUtils.showShortToast("图片异常");
            finish();
            return;
        }
        backView = (ImageView) findViewById(R.id.iv_back);
        selectView = (ImageView) findViewById(R.id.iv_select);
        viewPager = (ViewPager) findViewById(R.id.vp_img_view);
        locationView = (TextView) findViewById(R.id.tv_location);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent sets currentIndex and selected, and the views must be bound,
        // before updateView uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        loadIntent(getIntent());
        bindViews();
        updateView();
    }

    /**
     * 加载意图
     */
    public final void loadIntent(Intent intent) {
        // With a null intent or missing extras the fields keep their defaults of 0 and false.
        if (intent != null) {
            currentIndex = intent.getIntExtra("intent_index", 0);
            selected = intent.getBooleanExtra("intent_is_selected", false);
        }
        AppLogger.log("abcdef_intent_index= " + currentIndex + ", intent_is_selected= " + selected);
    }


}
