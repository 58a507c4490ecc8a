package com.cyrelor.word.modules.mirror;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.view.CircleMagnifySurfaceView;

import app.core.FileTypeUtils;
import app.core.ToastUtil;

/**
 * Magnifier: the camera preview (CircleMagnifySurfaceView) fills the screen; the bar zooms it, the
 * flash button lights the torch, the shutter freezes the frame (shown in circlePhotoView, where
 * CircleMagnifySurfaceView puts it) or lets the preview run again, and a tap on the frozen frame
 * saves it among the photos and shows it in PictureMagnifyActivity.
 */
public class MagnifyActivity extends AbstractBaseActivity {

    public static final int REQUEST_CAMERA = 0x1004;

    public CircleMagnifySurfaceView surfaceView;
    public ImageView circlePhotoView;
    public ImageView circleFlashButton;
    public SeekBar zoomSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify);
        setTitle(R.string.h4_title_magnify);
        surfaceView = findViewById(R.id.magnify_surface);
        circlePhotoView = findViewById(R.id.circle_photo_view);
        circleFlashButton = findViewById(R.id.circle_flash_button);
        zoomSeekBar = findViewById(R.id.sk_bar_zoom);
        surfaceView.setFlashButton(circleFlashButton);
        circleFlashButton.setOnClickListener(v -> surfaceView.toggleFlashlight(this));
        findViewById(R.id.iv_take_photo).setOnClickListener(v -> takePhoto());
        circlePhotoView.setOnClickListener(v -> openPhoto());
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs 0..max; the camera's zoom runs 0..maxZoomLevel.
                surfaceView.setCameraZoomLevel(progress * surfaceView.maxZoomLevel / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The surface may have failed to open the camera before the grant: open it now.
            if (surfaceView.camera == null) {
                surfaceView.toggleCameraPreview();
            }
        } else {
            ToastUtil.show(getString(R.string.h6_magnify_no_camera_permission));
        }
    }

    /** Freezes the live preview on the current frame, or lets a frozen preview run again. */
    public void takePhoto() {
        if (surfaceView.camera == null) {
            ToastUtil.show(getString(R.string.h6_magnify_no_camera_permission));
            return;
        }
        surfaceView.convertCurrentFrame();
    }

    /** Saves the frozen frame among the photos and shows it magnified. */
    public void openPhoto() {
        if (surfaceView.cameraState != 4 || surfaceView.cameraBitmap == null) {
            return;
        }
        String path = FileTypeUtils.savePhoto(surfaceView.getBitmap());
        if (path == null) {
            return;
        }
        startActivity(new Intent(this, PictureMagnifyActivity.class).putExtra("SCREENSHOT_URI", path));
    }
}
