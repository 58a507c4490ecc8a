/*
 * Takes a screenshot through the MediaProjection screen-capture grant and opens the result in
 * PictureMagnifyActivity. On first use it asks for the grant. The returned result code and data
 * Intent are kept in static fields, so later instances capture right away without asking again.
 * Each capture hides the zoom window through SuspensionHelper and hands the path extra to
 * ScreenshotCapturer. The activity finishes on success or failure, and on success it first starts
 * the picture screen with the image path.
 */
package com.cyrelor.word.modules.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.cyrelor.word.modules.mirror.PictureMagnifyActivity;

import app.core.ScreenshotCapturer;
import app.core.SuspensionHelper;

public class ScreenShotActivity extends Activity {
    /**
     * These fields are shared across instances for the life of the process; a resultCode of 0 with
     * null data means no grant is stored.
     */
    public static Intent projectionData = null;
    public static int resultCode = 0;
    public String path;

    public static int getResultCode() {
        return resultCode;
    }

    public static int setResultCode(int resultCode2) {
        resultCode = resultCode2;
        return resultCode2;
    }

    public static Intent getProjectionData() {
        return projectionData;
    }

    public static Intent setProjectionData(Intent projectionData2) {
        projectionData = projectionData2;
        return projectionData2;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE; together with the transparent background and zero dim below,
        // the activity shows no visible window of its own.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f);
        this.path = getIntent().getStringExtra("path");
        getIntent().getLongExtra("delay_time", 0);
        startCapture();
    }

    public void startCapture() {
        // Below API 21 nothing happens here, because MediaProjection is not available there.
        if (Build.VERSION.SDK_INT >= 21) {
            if (getProjectionData() == null) {
                // With no stored grant the system is asked for one, and the reply arrives in
                // onActivityResult under this same request code.
                startActivityForResult(createCaptureIntent(), 8964);
                return;
            }
            SuspensionHelper.hideZoomWindow(this);
            new ScreenshotCapturer(this, getResultCode(), getProjectionData()).capture(this.path, new ScreenshotCapturer.ScreenshotCallback() {
                @Override
                public void onSuccess(String imagePath) {
                    Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                    intent.putExtra("SCREENSHOT_URI", imagePath);
                    ScreenShotActivity.this.startActivity(intent);
                    ScreenShotActivity.this.finish();
                }

                @Override
                public void onFailure() {
                    ScreenShotActivity.this.finish();
                }
            });
        }
    }

    public final Intent createCaptureIntent() {
        // Returns the system intent that asks the user to allow screen capture.
        return ((MediaProjectionManager) getSystemService("media_projection")).createScreenCaptureIntent();
    }

    @Override // android.app.Activity
    public void onActivityResult(final int requestCode, final int resultCode2, final Intent data) {
        super.onActivityResult(requestCode, resultCode2, data);
        if (requestCode == 8964) {
            // -1 is RESULT_OK, and data carries the grant that the capture needs.
            if (resultCode2 == -1 && data != null) {
                SuspensionHelper.hideZoomWindow(this);
                // Posting with zero delay runs the capture on a later pass of the main thread
                // loop, after hideZoomWindow has returned.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Only the first grant is stored, but the capture below uses this reply's
                        // own code and data either way.
                        if (ScreenShotActivity.getResultCode() == 0 && ScreenShotActivity.getProjectionData() == null) {
                            ScreenShotActivity.setResultCode(resultCode2);
                            ScreenShotActivity.setProjectionData(data);
                        }
                        new ScreenshotCapturer(ScreenShotActivity.this, resultCode2, data).capture(ScreenShotActivity.this.path, new ScreenshotCapturer.ScreenshotCallback() {
                            @Override
                            public void onSuccess(String imagePath) {
                                Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                                intent.putExtra("SCREENSHOT_URI", imagePath);
                                ScreenShotActivity.this.startActivity(intent);
                                ScreenShotActivity.this.finish();
                            }

                            @Override
                            public void onFailure() {
                                ScreenShotActivity.this.finish();
                            }
                        });
                    }
                }, 0);
            } else if (resultCode2 == 0) {
                finish();
            } else {
                finish();
            }
        }
    }
}
