/*
 * Decodes the file named in the extra, shows it, and attaches to the picture's frame a square
 * magnifier of 150 dp at twice the scale.
 */
package com.cyrelor.word.modules.mirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.screenshot.MagnifierView;

import app.core.DimenUtil;
import app.core.ToastUtil;

/**
 * Shows a picture (a screenshot, or a photo taken with the magnifier) whose path comes in the
 * "SCREENSHOT_URI" extra, with a round MagnifierView over it that the user drags across it.
 */
public class PictureMagnifyActivity extends AbstractBaseActivity {

    public ImageView pictureView;
    public MagnifierView magnifierView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_magnify);
        setTitle(R.string.h4_title_picture_magnify);
        String path = getIntent().getStringExtra("SCREENSHOT_URI");
        // A missing extra and a file that cannot be decoded end the same way, with a toast and
        // finish; the return keeps the views below from being set up.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtil.show(getString(R.string.h6_picture_not_found));
            finish();
            return;
        }
        pictureView = findViewById(R.id.iv_picture);
        pictureView.setImageBitmap(bitmap);
        // setOffset gets half the side and the whole side, so the offsets are 75 dp and 150 dp, in
        // pixels.
        int size = DimenUtil.dp2px(150);
        magnifierView = new MagnifierView.Builder(this)
                .setParent((FrameLayout) findViewById(R.id.fl_picture))
                .setSize(size, size)
                .setOffset(size / 2, size)
                .setScale(2f)
                .build();
        magnifierView.attachToParent();
    }
}
