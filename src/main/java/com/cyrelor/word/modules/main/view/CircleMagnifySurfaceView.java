/*
 * Shows a live, magnified camera preview in a SurfaceView, optionally recolored by a cycling list
 * of color-matrix filters, and can freeze a frame for display in the hosting MagnifyActivity.
 * Surface callbacks open the camera and start the preview; surfaceDestroyed saves zoom, filter
 * index and focus mode to shared preferences and releases the camera. With a filter other than
 * noneEffect selected, each NV21 frame from previewCallback is converted to ARGB on a worker
 * thread by YuvConvertTask. The bitmap comes back through onBitmapReady, and onDraw rotates and
 * scales it and paints it through the filtered Paint. The integer cameraState gates most methods:
 * 3 with no camera held, 4 when the camera is open but not previewing, 5 while previewing.
 */
package com.cyrelor.word.modules.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.mirror.NativeMargingChangeUtil;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.InvertEffect;
import app.core.SepiaEffect;
import app.core.GrayscaleEffect;
import app.core.BackgroundTaskRunner;
import app.core.BitmapConsumer;
import app.core.FocusHelper;
import app.core.ContrastEffect;
import app.core.ColorMatrixEffect;
import app.core.UiThreadRunner;

public class CircleMagnifySurfaceView extends SurfaceView implements SurfaceHolder.Callback, BitmapConsumer {
    public SurfaceHolder surfaceHolder;
    /**
     * Static, so every instance shares it; openCamera writes it, and startCameraPreview reads it
     * to fetch the camera's orientation info.
     */
    public static int cameraId;
    public Camera camera;
    public int maxZoomLevel;
    public int zoomLevel;
    public int colorModeIndex;
    public Matrix transformMatrix;
    public int screenWidth;
    public int screenHeight;
    public float scaleX;
    public float scaleY;
    /**
     * Lifecycle state: loadPreferences and surfaceDestroyed set 3, ensureCamera and a stopping
     * toggleCameraPreview set 4, and starting the preview sets 5.
     */
    public int cameraState;
    /**
     * Starts as a blank bitmap of the preview size allocated in startCameraPreview, then is
     * replaced by each converted frame in onBitmapReady; onDraw, getBitmap and
     * updateActivityPreview all read it.
     */
    public Bitmap cameraBitmap;
    public int previewWidth;
    public int previewHeight;
    /**
     * ARGB output buffer of previewWidth*previewHeight ints, handed to every YuvConvertTask as its
     * destination.
     */
    public int[] previewPixels;
    /**
     * Latest raw NV21 frame; configurePreview first allocates it, and each preview callback
     * replaces it with the camera's own array.
     */
    public byte[] previewBytes;
    public Paint paint;
    public View flashButton;
    public boolean flashOn;
    /**
     * Effects cycled by applyColorMode; isCurrentFilterActive compares by identity, so only the
     * noneEffect instance counts as no filter.
     */
    public List<ColorMatrixEffect> colorFilters;
    public SharedPreferences preferences;
    public String autoFocusMode;
    /**
     * When true, refreshAfterFrame also calls convertCurrentFrame; no code in this class sets it
     * to true.
     */
    public boolean autoFocusPending = false;

    /**
     * Each of the four constructors runs setupView and then setupAutoFocus, so the context passed
     * in has to be an Activity for the cast in setupView to succeed.
     */
    @RequiresApi(api = 21)
    public CircleMagnifySurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
        setupAutoFocus();
    }

    public CircleMagnifySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
        setupAutoFocus();
    }

    public CircleMagnifySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
        setupAutoFocus();
    }

    public CircleMagnifySurfaceView(Context context) {
        super(context);
        setupView(context);
        setupAutoFocus();
    }

    /**
     * Loads saved settings, records the full display size, and registers for surface callbacks,
     * which start the camera once the surface exists.
     */
    public void setupView(Context context) {
        loadPreferences(context);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // On API 17 and above getRealSize overwrites the getSize result with the full display,
        // including areas taken by system decorations.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
        // SurfaceView skips onDraw by default; without this line the filtered frames drawn in
        // onDraw would not appear.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        camera = null;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public final void loadPreferences(Context context) {
        maxZoomLevel = 0;
        zoomLevel = 30;
        colorModeIndex = 0;
        // The preference file name and keys are the decimal text of the resource ids, not the
        // resource strings; surfaceDestroyed writes with the same keys, so the two must stay in
        // step.
        zoomLevel = context.getSharedPreferences(String.valueOf(R.string.magnifying_glass_pro_sp_circle), Context.MODE_PRIVATE).getInt(String.valueOf(R.string.magnifying_glass_pro_zoom_level_circle), zoomLevel);
        colorModeIndex = context.getSharedPreferences(String.valueOf(R.string.magnifying_glass_pro_sp_circle), Context.MODE_PRIVATE).getInt(String.valueOf(R.string.magnifying_glass_pro_color_mode_circle), colorModeIndex);

        autoFocusMode = context.getSharedPreferences(String.valueOf(R.string.magnifying_glass_pro_sp_circle), Context.MODE_PRIVATE)
                .getString(String.valueOf(R.string.magnifying_glass_pro_autofocus_mode_circle), Camera.Parameters.FOCUS_MODE_AUTO);

        flashOn = false;
        paint = new Paint();
        // Starting in state 3 is what lets ensureCamera open the camera on the first surface
        // callback.
        cameraState = 3;
    }

    /**
     * Starts the search at camera id 0; openCamera moves on to higher ids when opening fails.
     */
    public static Camera getCameraInstance() {
        return openCamera(0);
    }

    /**
     * Needs an open camera, since it reads its parameters; it reports true only when the device
     * has a flash and the camera lists torch mode.
     */
    public final boolean hasFlash() {
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        }
        return (camera.getParameters().getSupportedFlashModes() != null && camera.getParameters().getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH));
    }

    /**
     * Dereferences flashButton on devices without a flash, so setFlashButton has to run before the
     * surface is created there.
     */
    public final void hideFlashIfUnsupported() {
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when the caller should stop: if the state is not 3, or if opening the camera
     * failed. A successful open moves the state to 4 and returns false.
     */
    public final boolean ensureCamera() {
        if (cameraState == 3) {
            if (camera == null) {
                camera = getCameraInstance();
                if (camera != null) cameraState = 4;
            }
            return camera == null;
        }
        return true;
    }

    /**
     * A saved zoom of 0 means no stored level; otherwise the stored level is reapplied and clamped
     * by setZoomOnCamera.
     */
    public final void initZoomLevel() {
        if (zoomLevel == 0) {
            zoomLevel = maxZoomLevel;
            int steps = (zoomLevel / 3);
            int modulo = zoomLevel % 3;
            int defaultZoomLevel = zoomLevel + steps;
            Log.d("***", "steps: " + steps);
            Log.d("***", "modulo: " + modulo);
            Log.d("***", "mCameraMaxZoomLevel: " + maxZoomLevel);
            Log.d("***", "mCameraCurrentZoomLevel: " + zoomLevel);
            if (cameraState == 5) {
                // zoomLevel was just set to maxZoomLevel, so the condition picks modulo; with a
                // max of 30, steps is 10, modulo is 0, and the zoom becomes 0.
                setCameraZoomLevel(((zoomLevel != maxZoomLevel) ? defaultZoomLevel : modulo));
            }
        } else {
            setCameraZoomLevel(zoomLevel);
        }
    }

    /**
     * Freezes or resumes the view: toggleCameraPreview returns true when it restarted or resumed
     * the preview, so a conversion only runs after the preview has just been stopped.
     */
    public void convertCurrentFrame() {
        YuvConvertTask converter;
        if (toggleCameraPreview()) {
            return;
        }
        // Converts the last stored frame in software; because the state is then 4, onBitmapReady
        // also pushes the result to the activity's photo view.
        converter = YuvConvertTask.create(previewPixels, previewBytes, this, previewWidth, previewHeight, true);
        // A null task means three conversions are already running, and this frame is dropped.
        if (converter == null) {
            return;
        }
        new Thread(converter).start();
    }

    public final void updateActivityPreview() {
        MagnifyActivity activity = (MagnifyActivity) getContext();
        // Requires the context to be a MagnifyActivity whose circlePhotoView is set.
        activity.circlePhotoView.setImageBitmap(getBitmap());
    }

    /**
     * Requires cameraBitmap to be non-null; it copies the frame and rotates it 90 degrees about
     * its center, so a 1024x768 frame becomes 768x1024.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(cameraBitmap);
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Draws the rotated bitmap over itself through paint, so the current color filter is
        // burned into the returned pixels.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    public int getCameraCurrentZoomLevel() {
        return zoomLevel;
    }

    /**
     * With no camera it resets to state 3 and runs the full start path; otherwise it flips between
     * 5 (preview plus callback) and 4 (preview stopped).
     */
    public final boolean toggleCameraPreview() {
        if (camera == null) {
            cameraState = 3;
            startCameraPreview();
            return true;
        }
        cameraState = (cameraState == 5 ? 4 : 5);
        if (cameraState == 5) {
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            return true;
        }
        camera.stopPreview();
        return false;
    }

    /**
     * Advances to the next filter in colorFilters, applies it to paint, then refreshes the
     * activity preview; it does nothing with no camera or no filter list.
     */
    public void applyColorMode() {
        if (shouldSkipFrame()) return;

        applyColorMatrix(getColorMatrix());
        updateActivityPreview();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn without a camera or a frame.
        if (cameraState == 3) {
            return;
        }
        if (cameraBitmap == null || cameraBitmap.isRecycled()) {
            return;
        }
        // Draws only a frozen frame (state 4) or a live frame with a real filter; a live
        // unfiltered preview reaches the surface straight from the camera.
        if ((cameraState != 5 || !isCurrentFilterActive()) && cameraState != 4) {
            return;
        }
        // setRotate replaces the whole matrix contents, so any scale stored by updateTransform or
        // configureRecording is not part of this draw.
        transformMatrix.setRotate(90, cameraBitmap.getWidth() / 2f, cameraBitmap.getHeight() / 2f);
        Bitmap bitmap = cameraBitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), transformMatrix, true);
        Matrix matrix = new Matrix();
        // After rotation a 1024x768 frame is 768x1024, and the 2.25 scale makes it 1728x2304
        // before it is drawn at the top-left corner.
        matrix.setScale(2.25f, 2.25f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs only when the bounds change; preview width and height are swapped because frames
        // are shown rotated by 90 degrees.
        if (changed) {
            final int width = right - left;
            final int height = bottom - top;

            // Preview size, falling back to this view's size while it is still unknown
            int previewWidth = this.previewHeight;
            int previewHeight = this.previewWidth;
            if (previewWidth == 0) {
                previewWidth = width;
            }
            if (previewHeight == 0) {
                previewHeight = height;
            }

            int newWidth;
            int newHeight;
            int newLeft;
            int newTop;

            // Compute the new size and offset of this view to center it inside its parent
            // while keeping the camera preview's ratio.
            if (width * previewHeight < height * previewWidth) {
                // Guards the division below against a view of zero height.
                if (previewHeight == 0) return;
                // View 1080x1920 with a 1024x768 preview (swapped to 768x1024): 1080*1024 <
                // 1920*768, so the width becomes 1920*768/1024 = 1440, with left -180 and right
                // 1260, overflowing the parent equally on both sides.
                final int scaledChildWidth = height * previewWidth / previewHeight;
                newWidth = scaledChildWidth;
                newHeight = height;
                newLeft = (width - newWidth) / 2;
                newTop = 0;
                right = (width + scaledChildWidth) / 2;
                bottom = height;
                layout(newLeft, newTop, right, bottom);
            } else {
                // Guards the division below against a view of zero width.
                if (previewWidth == 0) return;
                // View 1000x500 with swapped size 768x1024: the height becomes 1000*1024/768 =
                // 1333, with top (500-1333)/2 = -416 and bottom 916.
                final int scaledChildHeight = width * previewHeight / previewWidth;
                newWidth = width;
                newHeight = scaledChildHeight;
                newLeft = 0;
                newTop = (height - newHeight) / 2;
                right = width;
                bottom = (height + scaledChildHeight) / 2;
                layout(newLeft, newTop, right, bottom);
            }
            // Rescales the transform to the new bounds against the preview size; 1440/768 gives
            // 1.875.
            updateTransform(newLeft, newTop, right, bottom, previewWidth, previewHeight);
        }
    }

    /**
     * Any exception, such as a null list or an index out of range, counts as no active filter.
     */
    public final boolean isCurrentFilterActive() {
        try {
            return (colorFilters.get(colorModeIndex) != noneEffect);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when no camera is held or setCameraColorFilters has not been called yet.
     */
    public final boolean shouldSkipFrame() {
        if (cameraState == 3) {
            return true;
        }
        return (colorFilters == null);
    }

    public final void applyColorMatrix(ColorMatrix colorMatrix) {
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        // Only a frozen frame needs an explicit redraw; live frames trigger redraws on their own
        // through onBitmapReady or the preview callback.
        if (cameraState == 4) {
            invalidate();
        }
    }

    /**
     * Clamps only from above, to maxZoomLevel, and stores the clamped value in zoomLevel, which
     * surfaceDestroyed later saves.
     */
    public final void setZoomOnCamera(int level, Camera.Parameters parameters) {
        zoomLevel = (level > maxZoomLevel ? maxZoomLevel : level);
        parameters.setZoom(zoomLevel);
        camera.setParameters(parameters);
    }

    /**
     * Converts one NV21 frame into the shared ARGB buffer, builds a bitmap from it, and passes it
     * to the consumer; it is meant to run on its own thread.
     */
    public static class YuvConvertTask implements Runnable {
        public byte[] yuvData;
        public int[] argbPixels;
        public Bitmap outputBitmap;
        public BitmapConsumer consumer;
        public int width;
        public int height;
        public boolean useSoftwareConversion;
        /**
         * Number of tasks created but not yet delivered; it is guarded by the class lock.
         */
        static public int activeTaskCount;

        public YuvConvertTask(int[] pixels, byte[] yuv, BitmapConsumer consumer, int frameWidth, int frameHeight, boolean softwareMode) {
            this.useSoftwareConversion = softwareMode;
            this.argbPixels = pixels;
            this.height = frameHeight;
            this.width = frameWidth;
            this.consumer = consumer;
            this.yuvData = yuv;
        }

        /**
         * Wraps tryCreate and returns its result unchanged, including null.
         */
        static public YuvConvertTask create(int[] pixels, byte[] yuv, BitmapConsumer consumer, int frameWidth, int frameHeight, boolean softwareMode) {
            YuvConvertTask task = tryCreate(pixels, yuv, consumer, frameWidth, frameHeight, softwareMode);
            if (task == null) return null;
            return task;
        }

        @Nullable
        static public YuvConvertTask tryCreate(int[] pixels, byte[] yuv, BitmapConsumer consumer, int frameWidth, int frameHeight, boolean softwareMode) {
            synchronized (YuvConvertTask.class) {
                // At most three conversions are in flight; any further frame gets no task.
                if (activeTaskCount >= 3) return null;
                YuvConvertTask task = new YuvConvertTask(pixels, yuv, consumer, frameWidth, frameHeight, softwareMode);
                activeTaskCount += 1;
                return task;
            }
        }

        /**
         * Conversion must finish before delivery, because deliverResult reads argbPixels.
         */
        @Override
        public void run() {
            convertYuvToArgb();
            deliverResult();
        }

        public final void deliverResult() {
            // Each task is newly built, so this allocates a new bitmap for every frame, and
            // consumers get a distinct object each time.
            if (null == outputBitmap)
                outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            outputBitmap.setPixels(argbPixels, 0, width, 0, 0, width, height);
            consumer.onBitmapReady(outputBitmap);
            synchronized (YuvConvertTask.class) {
                // Frees a slot only after the consumer returns, so a slow consumer holds back new
                // conversions.
                activeTaskCount -= 1;
            }
        }

        public final void convertYuvToArgb() {
            // The live preview path passes false and uses the native converter;
            // convertCurrentFrame passes true and uses the Java loop below.
            if (!useSoftwareConversion)
                NativeMargingChangeUtil.ChangeColorJniMax(width, yuvData, argbPixels, height);
            else {
                // Converts the NV21 preview frame to ARGB pixels
                final int frameSize = width * height;
                // NV21 holds width*height luma bytes followed by interleaved V,U pairs, one pair
                // per 2x2 pixel block.
                for (int j = 0; j < height; j++) {
                    for (int i = 0; i < width; i++) {
                        int y = (0xff & ((int) yuvData[j * width + i]));

                        // For pixel (3,5) at width 640, luma is at 5*640+3 = 3203, and chroma row
                        // 2, column 2 gives V at frameSize+1282 and U at frameSize+1283.
                        int u = (0xff & ((int) yuvData[frameSize + (j >> 1) * width + (i & ~1) + 1]));
                        int v = (0xff & ((int) yuvData[frameSize + (j >> 1) * width + (i & ~1) + 0]));

                        // Luma below 16 is raised to 16, so those values map to black.
                        y = y < 16 ? 16 : y;

                        // Fixed-point with a 1024 scale (1192/1024 is about 1.164); y=235 with
                        // u=v=128 gives (1192*219)>>10 = 254 on each channel.
                        int r = (1192 * (y - 16) + 1634 * (v - 128)) >> 10;
                        int g = (1192 * (y - 16) - 832 * (v - 128) - 400 * (u - 128)) >> 10;
                        int b = (1192 * (y - 16) + 2066 * (u - 128)) >> 10;

                        // The shifted sums can fall outside 0..255, so each channel is clamped
                        // before packing.
                        r = r < 0 ? 0 : (r > 255 ? 255 : r);
                        g = g < 0 ? 0 : (g > 255 ? 255 : g);
                        b = b < 0 ? 0 : (b > 255 ? 255 : b);

                        // Red goes in bits 16-23 and blue in the low byte, with full alpha.
                        argbPixels[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
                    }
                }
            }
        }
    }

    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] arg0, Camera arg1) {
            // Stores every frame, even unfiltered ones, so a later freeze in convertCurrentFrame
            // has the latest frame to convert.
            previewBytes = arg0;
            // With no real filter, only a redraw is requested, and onDraw skips drawing while the
            // state is 5.
            if (!isCurrentFilterActive()) {
                CircleMagnifySurfaceView.this.invalidate();
                return;
            }
            YuvConvertTask converter;
            // Uses the native converter for live frames; if three tasks are busy, the frame is
            // skipped.
            converter = YuvConvertTask.create(previewPixels, previewBytes, CircleMagnifySurfaceView.this, previewWidth, previewHeight, false);
            if (converter == null) {
                return;
            }
            new Thread(converter).start();
        }
    };

    /**
     * Only when the scale actually changes is the matrix rebuilt, with origin (0,0), and created
     * on first use.
     */
    public final void updateTransform(int left, int top, int right, int bottom, float w, float h) {
        float newScaleX = (right - left) / w;
        float newScaleY = (bottom - top) / h;
        if (newScaleX != scaleX || newScaleY != scaleY) {
            scaleX = newScaleX;
            scaleY = newScaleY;
            if (transformMatrix == null) {
                transformMatrix = new Matrix();
            }
            transformMatrix.setScale(scaleX, scaleY, 0, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview();
    }

    /**
     * Runs the whole start sequence: open the camera, pick an NV21 preview size, size the buffers,
     * set orientation, bind the surface, start the preview with the frame callback, then restore
     * focus, zoom and filter.
     */
    public void startCameraPreview() {
        Camera.Parameters parameters;
        Camera.CameraInfo info;
        Camera.Size selected;
        // Also returns here while a camera is already held, because ensureCamera returns true for
        // any state other than 3.
        if (ensureCamera()) return;
        parameters = camera.getParameters();
        // Without zoom support maxZoomLevel stays 0, and setCameraZoomLevel then does nothing.
        if (parameters.isZoomSupported()) {
            maxZoomLevel = parameters.getMaxZoom();
        }
        selected = chooseOptimalPreviewSize(parameters);
        hideFlashIfUnsupported();
        // The Java converter and buffer sizes assume NV21, so the format is forced here.
        if (parameters.getPreviewFormat() != ImageFormat.NV21) {
            parameters.setPreviewFormat(ImageFormat.NV21);
        }
        // No supported sizes means no preview; the camera stays open in state 4.
        if (null == selected) return;
        previewWidth = selected.width;
        previewHeight = selected.height;
        parameters.setPreviewSize(selected.width, selected.height);
        // Allocated before configureRecording, which divides by the preview size set just above.
        cameraBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        configureRecording(parameters);
        info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Applies orientation and parameters and allocates previewBytes and previewPixels, which
        // must exist before frames arrive.
        configurePreview(parameters, info, degrees);
        // If binding the surface fails, the preview is not started and the state stays 4.
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        cameraState = 5;

        // A saved focus mode other than auto switches the camera's mode: auto becomes
        // continuous-picture, and any other current mode becomes auto, each with a toast. This
        // needs both modes to be supported.
        if (!autoFocusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
            if (cameraState != 5) {
                return;
            }
            List<String> supportedModes;
            Camera.Parameters focusParameters = camera.getParameters();
            supportedModes = focusParameters.getSupportedFocusModes();
            if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                    && supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                if (focusParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    Toast.makeText(getContext(), R.string.txt_aytofocus_enabled_desc, Toast.LENGTH_SHORT).show();
                    focusParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else {
                    Toast.makeText(getContext(), R.string.txt_aytofocus_disabled_desc, Toast.LENGTH_SHORT).show();
                    focusParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(focusParameters);
            }
        }

        // Zoom and filter are restored only after the preview runs, because initZoomLevel zooms
        // only in state 5 when no level is saved.
        initZoomLevel();
        refreshAfterFrame();
    }

    public final void configurePreview(Camera.Parameters parameters, Camera.CameraInfo info, int rotation) {
        int cameraOrientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: orientation 270 with rotation 0 gives 270, then (360-270)%360 = 90,
            // compensating for the mirrored preview.
            cameraOrientation = (info.orientation + rotation) % 360;
            cameraOrientation = (360 - cameraOrientation) % 360;
        } else {
            // Back camera: orientation 90 at rotation 0 gives 90; at rotation 90 it gives 0.
            cameraOrientation = (info.orientation - rotation + 360) % 360;
        }
        camera.setDisplayOrientation(cameraOrientation);
        camera.setParameters(parameters);
        // NV21 uses 12 bits per pixel, so 1024x768 needs 1,179,648 bytes and 786,432 ARGB ints.
        previewBytes = new byte[previewWidth * previewHeight * 3 / 2];
        previewPixels = new int[previewWidth * previewHeight];
    }

    public final void refreshAfterFrame() {
        // applyColorMode advances the index before applying, so stepping back first reapplies the
        // saved filter: index 2 goes to 1, then back to 2. Index 0 applies no filter here.
        if (colorModeIndex > 0) {
            colorModeIndex--;
            applyColorMode();
        }
        if (autoFocusPending && camera != null) {
            convertCurrentFrame();
        }
        triggerAutoFocus();
    }

    /**
     * Cancels any running focus pass before starting a new one; both calls swallow runtime
     * exceptions that the camera can throw in some states.
     */
    public void triggerAutoFocus() {
        if (cameraState != 5) {
            return;
        }

        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException ignored) {
        }

        System.currentTimeMillis();
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera paramCamera) {
                }
            });
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Sets the screen-to-preview scale only once: a 1080x1920 screen with a 1024x768 preview gives
     * about 1.055 by 2.5. It also sets the recording hint on the parameters the caller applies
     * later.
     */
    public final void configureRecording(Camera.Parameters parameters) {
        if (transformMatrix == null) {
            scaleX = (float) screenWidth / (float) previewWidth;
            scaleY = (float) screenHeight / (float) previewHeight;
            transformMatrix = new Matrix();
            transformMatrix.setScale(scaleX, scaleY, 0, 0);
        }
        parameters.setRecordingHint(true);
    }

    public final Camera.Size chooseOptimalPreviewSize(Camera.Parameters parameters) {
        Camera.Size chosen = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts the camera's list in place by ascending width; heights do not affect the order.
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return (lhs.width < rhs.width ? -1 : (lhs.width > rhs.width ? 1 : 0));
            }
        });
        if (sizes.size() <= 0) return null;

        // Scans from the widest size for the first one at most 1024 wide; widths 640, 1280 and
        // 1920 pick 640.
        for (int i = sizes.size() - 1; i >= 0; i--) {
            if (sizes.get(i).width <= 1024) {
                chosen = sizes.get(i);
                break;
            }
        }
        // If every size is wider than 1024, the widest one is used.
        if (chosen == null) {
            chosen = sizes.get(sizes.size() - 1);
        }
        return chosen;
    }

    public void setCameraColorFilters(List<ColorMatrixEffect> colorFilters) {
        this.colorFilters = colorFilters;
    }

    /**
     * Silently does nothing with no camera or no zoom support.
     */
    public void setCameraZoomLevel(int level) {
        Camera.Parameters parameters;
        if (camera == null) return;
        parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
        } else {
            setZoomOnCamera(level, parameters);
        }
    }

    public void setFlashButton(View flashButton) {
        this.flashButton = flashButton;
    }

    /**
     * While a camera is held, ensureCamera makes this return early, so only the first callback
     * after a release does any work.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Falls back to "auto" when there is no camera or reading its parameters fails.
        String currentFocus = "auto";
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                currentFocus = params.getFocusMode();
            } catch (Exception ignored) {
            }
        }
        // Saves the settings before the camera is released, so the next loadPreferences restores
        // this zoom, filter index and focus mode.
        preferences = getContext().getSharedPreferences(String.valueOf(R.string.magnifying_glass_pro_sp_circle), Context.MODE_PRIVATE);
        preferences.edit().putInt(String.valueOf(R.string.magnifying_glass_pro_zoom_level_circle), zoomLevel).apply();
        preferences.edit().putInt(String.valueOf(R.string.magnifying_glass_pro_color_mode_circle), colorModeIndex).apply();
        preferences.edit().putString(String.valueOf(R.string.magnifying_glass_pro_autofocus_mode_circle), currentFocus).apply();
        // Clearing the callback before release stops frames from arriving for a released camera;
        // state 3 lets the next surface callback reopen it.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                cameraState = 3;
            }
        } catch (Exception ignored) {
        }
    }

    public void toggleFlashlight(Context context) {
        // Torch control needs a running preview; otherwise only a toast is shown.
        if (cameraState != 5) {
            Toast.makeText(getContext(), "请打开权限使用此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requires the context to be a MagnifyActivity; the icon comes from that activity's own
        // button field, not the flashButton field.
        ImageView flashButton = ((MagnifyActivity) context).circleFlashButton;
        if (flashButton == null) {
            return;
        }
        // The flag and icon change before the torch support check, so the torch follows only when
        // hasFlash allows it.
        flashOn = !flashOn;
        if (flashOn) {
            flashButton.setImageDrawable(context.getDrawable(R.drawable.new_flashlight_icon_selected));
        } else {
            flashButton.setImageResource(R.drawable.new_flashlight_icon_unselected);
        }

        if (flashOn) {
            if (!hasFlash()) return;
            if (cameraState != 5) return;
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        } else {
            if ((cameraState != 5) || !hasFlash()) return;
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }

    public void setupAutoFocus() {
        BackgroundTaskRunner.getInstance().init(getContext());
        // The focus listener starts an autofocus pass only while previewing; any exception is
        // printed and ignored.
        BackgroundTaskRunner.getInstance().setFocusListener(() -> {
            if (5 == cameraState) {
                try {
                    camera.autoFocus((success, camera) -> {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static Camera openCamera(int id) {
        // Past the last camera id the search ends with null.
        if (id >= Camera.getNumberOfCameras()) {
            return null;
        }
        Camera camera;
        camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception ex) {
            // A failed open moves on to the next id recursively; each level writes cameraId as it
            // unwinds, so the outermost call's value is kept.
            id++;
            camera = openCamera(id);
        }
        cameraId = id;
        return camera;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes the touch point in view coordinates, with an empty callback, and still lets the
        // superclass handle the event.
        FocusHelper.focusAt(new Point((int) event.getX(), (int) event.getY()), (success, camera) -> {
        }, camera);
        return super.onTouchEvent(event);
    }

    static public final ColorMatrixEffect grayscaleEffect = new GrayscaleEffect();
    static public final ColorMatrixEffect invertEffect = new InvertEffect();
    static public final ColorMatrixEffect contrastEffect = new ContrastEffect();
    static public final ColorMatrixEffect sepiaEffect = new SepiaEffect();
    /**
     * Its empty apply leaves the identity matrix, and its instance is the marker
     * isCurrentFilterActive tests against.
     */
    static public final ColorMatrixEffect noneEffect = new ColorMatrixEffect() {
        @Override
        public void apply(ColorMatrix work) {
        }
    };

    @NonNull
    private ColorMatrix getColorMatrix() {
        // Advances with wrap-around: with four filters, index 3 becomes 4 and then resets to 0. A
        // null colorFilters throws here, which applyColorMode avoids via shouldSkipFrame.
        colorModeIndex++;
        if (colorModeIndex >= colorFilters.size()) {
            colorModeIndex = 0;
        }
        ColorMatrixEffect effect = colorFilters.get(colorModeIndex);
        ColorMatrix colorMatrix = new ColorMatrix();
        effect.apply(colorMatrix);
        return colorMatrix;
    }

    /**
     * Static helpers that read or write preview state on a given instance.
     */
    public static byte[] setPreviewBytes(CircleMagnifySurfaceView circleMagnifySurfaceView, byte[] data) {
        circleMagnifySurfaceView.previewBytes = data;
        return data;
    }

    public static int[] getPreviewPixels(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        return circleMagnifySurfaceView.previewPixels;
    }

    public static byte[] getPreviewBytes(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        return circleMagnifySurfaceView.previewBytes;
    }

    public static boolean isColorFilterActive(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        return circleMagnifySurfaceView.isCurrentFilterActive();
    }

    public static int getPreviewHeight(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        return circleMagnifySurfaceView.previewHeight;
    }

    public static int getPreviewWidth(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        return circleMagnifySurfaceView.previewWidth;
    }

    @Override
    public void onBitmapReady(Bitmap yuvBitmap) {
        // A null bitmap keeps the previous frame but still schedules a redraw.
        if (yuvBitmap != null) {
            cameraBitmap = yuvBitmap;
        }
        // The redraw and activity update run on the main thread, because this callback arrives on
        // the conversion thread.
        UiThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                invalidate();
                // Only a frozen frame (any state other than 5) is copied into the activity's photo
                // view; live frames only redraw this view.
                if (cameraState != 5) {
                    if (getContext() == null) {
                        return;
                    }
                    if ((null == (((MagnifyActivity) getContext()).circlePhotoView))) {
                        return;
                    }
                    showBitmapInActivity(CircleMagnifySurfaceView.this);
                }
            }
        });
    }

    /**
     * Static wrapper around updateActivityPreview for the given view.
     */
    public static void showBitmapInActivity(CircleMagnifySurfaceView circleMagnifySurfaceView) {
        circleMagnifySurfaceView.updateActivityPreview();
    }
}
