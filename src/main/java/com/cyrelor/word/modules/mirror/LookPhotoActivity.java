/*
 * Shows the stored photos in a swipeable pager with a horizontal thumbnail strip. Seek bars and
 * buttons zoom the current photo and change the window brightness. The user can pick another image
 * from the gallery or delete the one shown. The photo list comes from FileTypeUtils and is handed
 * to both adapters. After an add or a delete it is reloaded, and both views are reset to index 0.
 * currentIndex is kept in step with the page by the page listener and by thumbnail clicks, and the
 * delete action reads it.
 */
package com.cyrelor.word.modules.mirror;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.many.happy.weather.R;
import com.cyrelor.word.bean.PhotoBean;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.phonefangdajing.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;
import app.core.Analytics;
import app.core.BrightnessUtil;
import app.core.Dialogs;
import app.core.FileTypeUtils;
import app.core.ThumbnailAdapter;
import app.core.ToastUtil;

public class LookPhotoActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public TextView tvLoadMore;
    public List<PhotoBean> photos = new ArrayList<>();
    public PhotoVpAdapter adapter;
    public ThumbnailAdapter thumbnailAdapter;
    /**
     * Index into photos of the page being shown; the delete dialog removes the file at this index.
     */
    public int currentIndex = 0;
    public RecyclerView rvPhoto;
    public VerticalSeekBar magnifySeekBar, brilliantSeekBar;

    /**
     * Brightness step used by brightnessLow and brightnessHigh, equal to 10 points on the 0–100
     * brightness bar.
     */
    public float scaleStep = 0.1f;
    /**
     * Zoom step used by magnify and shrink; with the progress/20 mapping it moves the magnify bar
     * by 4.
     */
    public float ampStep = 0.2f;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);
        com.cyrelor.word.mvpbase.BaseActivity.setStatusBarStyle(this, false);
        initViews();
    }

    public final void initViews() {
        photos = FileTypeUtils.loadPhotos();
        // An empty list starts the gallery picker, but setup still continues so that both adapters
        // exist when onActivityResult delivers the choice.
        if (photos.size() == 0) {
            pickImage();
        }
        viewPager = findViewById(R.id.vp_photo);
        tvLoadMore = findViewById(R.id.tv_load_more);
        tvLoadMore.setOnClickListener(this);

        // bnt
        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);

        //初始放大缩小进度条
        magnifySeekBar = findViewById(R.id.sk_bar_magnify);

        magnifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("Test", "onProgressChanged: " + progress);

                PhotoView photoView = adapter.getCurrentView();
                // Progress maps to scale at 20 per unit, so 40 gives 2.0. A scale outside the
                // view's minimum–maximum range is ignored, and then the bar moves while the image
                // does not.
                float scale = progress / 20f;
                if (scale < photoView.getMinimumScale() || scale > photoView.getMaximumScale()) {
                    return;
                }
                photoView.setScale(scale);
                photoView.postInvalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //初始化亮度
        brilliantSeekBar = findViewById(R.id.sk_bar_bright);
        // 获取而系统亮度
        float currentBrightness = BrightnessUtil.getBrightness(LookPhotoActivity.this);
        // A reading of -1 puts the bar at 50 and sets brightness to 0.5. A reading strictly
        // between 0 and 1 becomes a percentage, so 0.37 gives 37. Exactly 0 or 1 leaves the bar
        // unchanged.
        if (currentBrightness == -1) {
            brilliantSeekBar.setProgress(50);
            BrightnessUtil.setBrightness(0.5f, LookPhotoActivity.this);
        } else if (currentBrightness < 1.0f && currentBrightness > 0.0f) {
            brilliantSeekBar.setProgress((int) (currentBrightness * 100));
        }

        //拉动亮度进度条监听，设置亮度
        brilliantSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a percentage of full brightness, so 75 sets 0.75.
                BrightnessUtil.setBrightness(progress / 100.0f, LookPhotoActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        adapter = new PhotoVpAdapter(photos);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail strip scrolled to and highlighting the same index as the
                // pager. rvPhoto and thumbnailAdapter are assigned below, which works because this
                // callback fires only after initViews has finished.
                currentIndex = position;
                rvPhoto.smoothScrollToPosition(position);
                thumbnailAdapter.select(currentIndex);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 默认选择的
        rvPhoto = findViewById(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhoto.setLayoutManager(layoutManager);
        thumbnailAdapter = new ThumbnailAdapter(photos);
        rvPhoto.setAdapter(thumbnailAdapter);
        // A thumbnail tap moves the pager to that page and updates the selection. If the page
        // actually changes, onPageSelected also runs.
        thumbnailAdapter.setOnItemClickListener(position -> {
            viewPager.setCurrentItem(position);
            currentIndex = position;
            thumbnailAdapter.select(position);
        });
        // Highlights the starting index 0 in the strip.
        thumbnailAdapter.select(currentIndex);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);

    }

    // 降低亮度
    public final void brightnessLow() {
        // Acts only when the current brightness is strictly between 0 and 1 and the lowered value
        // stays so. At 0.05 the result, -0.05, is rejected, so this button never reaches 0.
        float currentBrightnessLow = BrightnessUtil.getBrightness(LookPhotoActivity.this);
        if (currentBrightnessLow < 1.0f && currentBrightnessLow > 0.0f) {
            float changeBrightness = currentBrightnessLow - scaleStep;
            if (changeBrightness > 0.0f && changeBrightness < 1.0f) {
                brilliantSeekBar.setProgress((int) (100 * changeBrightness));
                BrightnessUtil.setBrightness(changeBrightness, LookPhotoActivity.this);
            }
        }
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0x1003 is the one onActivityResult checks for.
        startActivityForResult(intent, 0x1003);
    }

    // 增加亮度
    public final void brightnessHigh() {
        // Mirrors brightnessLow: at 0.95 the result, 1.05, is rejected, and at exactly 1.0 the
        // first check does nothing, so full brightness is never set here.
        float currentBrightnessLow = BrightnessUtil.getBrightness(LookPhotoActivity.this);
        if (currentBrightnessLow < 1.0f && currentBrightnessLow > 0.0f) {
            float changeBrightness = currentBrightnessLow + scaleStep;
            if (changeBrightness > 0.0f && changeBrightness < 1.0f) {
                brilliantSeekBar.setProgress((int) (100 * changeBrightness));
                BrightnessUtil.setBrightness(changeBrightness, LookPhotoActivity.this);
            }
        }
    }

    public final void magnify() {
        // Both the current scale and the stepped scale must lie within the view's limits. From 1.0
        // the scale becomes about 1.2 and the bar about 24. If 1.2 were above the maximum, nothing
        // would change.
        PhotoView photoView = adapter.getCurrentView();
        float scale = photoView.getScale();
        if (scale < photoView.getMinimumScale() || scale > photoView.getMaximumScale()) {
            return;
        }
        scale = scale + ampStep;
        if (scale < photoView.getMinimumScale() || scale > photoView.getMaximumScale()) {
            return;
        }
        magnifySeekBar.setProgress((int) (scale * 20));
        photoView.setScale(scale);
        photoView.postInvalidate();
    }

    // 缩小 shrink
    public final void shrink() {
        // Same checks as magnify in the other direction, so a step that would go below the minimum
        // scale is dropped.
        PhotoView photoView = adapter.getCurrentView();
        float scale = photoView.getScale();
        if (scale < photoView.getMinimumScale() || scale > photoView.getMaximumScale()) {
            return;
        }
        scale = scale - ampStep;
        if (scale < photoView.getMinimumScale() || scale > photoView.getMaximumScale()) {
            return;
        }
        magnifySeekBar.setProgress((int) (scale * 20));
        photoView.setScale(scale);
        photoView.postInvalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d("LookPhotoActivity", "onActivityResult");
        if (requestCode == 0x1003) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen URI is added through FileTypeUtils. The list is then reloaded, rather
                // than appended to, so both adapters get the stored order and start at index 0.
                Uri uri = data.getData();
                FileTypeUtils.addPhoto(this, uri);
                photos = FileTypeUtils.loadPhotos();
                thumbnailAdapter.setPhotos(photos);
                thumbnailAdapter.notifyDataSetChanged();
                thumbnailAdapter.select(0);
                // PhotoVpAdapter.setPhotos clears the list it held before, which was the same list
                // the activity and ThumbnailAdapter were first given; photos already refers to the
                // reloaded list here.
                adapter.setPhotos(photos);
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                currentIndex = 0;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                /*如果点击了取消按钮,返回的resultCode是RESULT_CANCEL,此时若没有照片则退出到上一个界面*/

                if (photos.size() == 0) {
                    ToastUtil.show("请选择一张图片");
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liang_tv:
                brightnessHigh();
                break;
            case R.id.an_tv:
                brightnessLow();
                break;
            case R.id.jia_tv:
                magnify();
                break;
            case R.id.jian_tv:
                shrink();
                break;
            case R.id.tv_load_more:
                Analytics.track("page_bnt_click", Pair.create("photo_bnt_click", "查看更多"));
                pickImage();

                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_del:
                Analytics.track("page_bnt_click", Pair.create("photo_bnt_click", "删除照片"));
                Dialogs.Builder builder = new Dialogs.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该照片吗");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // Uses currentIndex to find the file. The boolean from deleteFile is not
                    // checked, and the list is reloaded regardless.
                    File file = new File(photos.get(currentIndex).getPath());
                    deleteFile(file);
                    photos = FileTypeUtils.loadPhotos();
                    thumbnailAdapter.setPhotos(photos);
                    thumbnailAdapter.notifyDataSetChanged();
                    thumbnailAdapter.select(0);
                    adapter.setPhotos(photos);
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                    currentIndex = 0;
                    // After a deletion the first photo is shown again; if none remain, the
                    // activity closes.
                    if (photos.size() > 0) {
                        currentIndex = 0;
                        thumbnailAdapter.select(0);
                    } else {
                        finish();
                    }
                    dialog.dismiss();
                });

                builder.setNegativeButton("取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                builder.create().show();
                break;
            default:
                break;
        }

    }

    public final boolean deleteFile(File deleteFile) {
        // Null gives false. A path that no longer exists gives true. An existing directory gives
        // false. Otherwise the result is whatever File.delete returns.
        return deleteFile != null && (!deleteFile.exists() || deleteFile.isFile() && deleteFile.delete());

    }


}
