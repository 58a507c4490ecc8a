/*
 * Reads the image path and its selection state from the intent, loads the image with Glide, shows
 * the file's size and draws the tick from the selected field. Each tick toggle replaces the
 * pending result with the new state. Delete removes the file and finishes with deleted=true plus
 * the current state. Leaving by back before any tick sets no result, so the caller gets
 * RESULT_CANCELED.
 */
package com.cyrelor.word.modules.main.wechatclean.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.io.File;

import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;

/**
 * Full screen preview of one chat image ("path" extra). The user can tick it ("selected") or
 * delete the file; both come back to the list as the result: RESULT_OK with "selected" and
 * "deleted".
 */
public class BigImageActivity extends AbstractBaseActivity {

    public String path;
    public boolean selected;
    public ImageView selectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        path = getIntent().getStringExtra("path");
        // Defaults to not selected when the extra is absent.
        selected = getIntent().getBooleanExtra("selected", false);

        ImageView imageView = findViewById(R.id.iv_image);
        selectView = findViewById(R.id.iv_select);
        TextView sizeView = findViewById(R.id.tv_size);
        // Without a path, no image or size is shown, and delete still reports deleted=true.
        if (path != null) {
            Glide.with(this).load(path).into(imageView);
            // File.length() gives 0 for a file that does not exist, so a missing file shows a size
            // of zero.
            sizeView.setText(FileSizeFormatter.formatSize(new File(path).length()));
        }
        showSelected();
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                showSelected();
                // Each toggle overwrites the previous result, so only the last state goes back to
                // the list.
                setResult(RESULT_OK, new Intent().putExtra("selected", selected));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path != null) {
                    FileTypeUtils.deleteFile(new File(path));
                }
                // The current selection is sent along with deleted=true in the same result.
                setResult(RESULT_OK, new Intent().putExtra("deleted", true).putExtra("selected", selected));
                finish();
            }
        });
    }

    public final void showSelected() {
        selectView.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
    }
}
