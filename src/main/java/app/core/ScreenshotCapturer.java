/*
 * Takes a single screenshot through MediaProjection on API 21 and above. The constructor obtains
 * the projection from the permission result, reads the real screen size, and creates an RGBA_8888
 * ImageReader that holds up to two images. start() mirrors the screen into the reader's surface
 * and, 200 ms later, takes the latest image. SaveBitmapTask then decodes the image and writes it
 * as a PNG on a background thread, releases the display, stops the projection and posts success to
 * the main thread. Every failure path also releases the projection.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

/**
 * 截屏管理器
 */
public class ScreenshotCapturer {

    private int screenWidth;
    private int screenHeight;
    /**
     * getContext() returns null once the soft referent has been cleared.
     */
    private final SoftReference<Context> contextRef;
    /**
     * An empty value means the caller gave no path. getFilePath then fills in a generated path and
     * keeps it for later captures.
     */
    private String filePath = "";
    private ScreenshotCallback callback;

    /**
     * These are set only on API 21 and above; below that they stay null and start() does nothing.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;

    public ScreenshotCapturer(Context context, int resultCode, Intent data) {
        contextRef = new SoftReference<>(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection = getProjectionManager().getMediaProjection(resultCode, data);
            Display display1 = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics reports the full physical screen size, including system decoration
            // areas, so the reader matches the whole screen.
            display1.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            //注册image数据源
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        }
    }

    /**
     * The null checks let this run before a virtual display exists. It is called on the failure
     * paths and stops the projection.
     */
    public void release2() {
        if (virtualDisplay != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                virtualDisplay.release();
            }
        }
        if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection.stop();
        }
    }

    /**
     * Stores the path before start() so that SaveBitmapTask writes there; an empty path falls back
     * to a generated file.
     */
    public void capture(String filePath, ScreenshotCallback callback) {
        this.filePath = filePath;
        start(callback);
    }

    private String getFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            // currentThreadTimeMillis is the calling thread's CPU time in milliseconds; it becomes
            // the file name, e.g. 1234.png, inside the app's screenshot folder.
            filePath = getContext().getExternalFilesDir("screenshot").getAbsoluteFile() + "/"
                    + SystemClock.currentThreadTimeMillis() + ".png";
        }
        return filePath;
    }

    public interface ScreenshotCallback {
        void onSuccess(String filePath);
        void onFailure();
    }

    /**
     * 防止内存泄漏
     */
    private Context getContext() {
        return contextRef.get();
    }

    private void postFailure() {
        // Copying the field first means a later start() with a new callback does not change which
        // callback this post reaches.
        final ScreenshotCallback cb = callback;
        if (cb != null) {
            // Posted to the main looper because these methods are called from the AsyncTask's
            // background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure();
                }
            });
        }
    }

    private void postSuccess(final String path) {
        final ScreenshotCallback cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(path);
                }
            });
        }
    }

    /**
     * Mirrors the screen into the ImageReader's surface at the reader's size and the system
     * density; it requires the mediaProjection created in the constructor.
     */
    @TargetApi(21)
    private void createVirtualDisplay() {
        //宽高与分辨率DPI
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                screenWidth, screenHeight, Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    @TargetApi(21)
    private MediaProjectionManager getProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void start(ScreenshotCallback callback) {
        // Overwrites any previous callback; postFailure and postSuccess read the field when they
        // run.
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createVirtualDisplay();
            // 延时200ms去获取图片
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Image image = imageReader.acquireLatestImage();// image对象句柄
                    if (image == null) {
                        // Unlike postFailure, this path calls the callback directly on the
                        // handler's thread.
                        if (ScreenshotCapturer.this.callback != null) {
                            ScreenshotCapturer.this.callback.onFailure();
                        }
                        release2();
                        return;
                    }
                    SaveBitmapTask task = new SaveBitmapTask();
                    // Runs the task, so decoding and writing happen on a background thread.
                    task.execute(image);
                }
            }, 200);
        }
    }

    private class SaveBitmapTask extends AsyncTask<Image, Void, Bitmap> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected Bitmap doInBackground(Image... params) {
            if (null == params || params.length < 1 || params[0] == null) {
                return null;
            }

            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();//line如果不足一行的宽度 则用这些字节凑齐
            // Rows can be padded beyond width * pixelStride. For example, width 1080, pixelStride
            // 4 and rowStride 4352 give rowPadding 32 bytes, so the bitmap is made 1080 + 32 / 4 =
            // 1088 pixels wide to match the buffer's layout for copyPixelsFromBuffer.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Crops away the padding columns. The image is closed afterwards, which frees one of
            // the reader's two image slots.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            image.close();
            if (null != bitmap) {
                try {
                    File file = new File(getFilePath());
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the compressor ignores the quality value 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    postFailure();
                    release2();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    postFailure();
                    release2();
                    return null;
                }
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Releases the display and stops the projection here, then posts success with the same
            // cached path.
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            //用完了就要释放再次申请
            if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaProjection.stop();
            }
            postSuccess(getFilePath());
            // Always returns null; results reach the caller only through the posted callbacks, so
            // onPostExecute has nothing to do.
            return null;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }
    }

}
