/*
 * Robolectric tests for the magnifier path: a notification intent on the home screen, the camera
 * preview with zoom and torch, the shutter, and the taken picture shown in the picture magnifier;
 * also the flashlight entry, the saved-photo viewer and the screenshot screen. installCamera
 * prepares camera 0 on the shadows (permission, flash feature, zoom and torch parameters) before
 * any activity opens it. picture writes solid-colour PNG files that the viewer and the picture
 * magnifier load. Each test sets up its own camera, files or server; the shared state is the
 * application field and its files directories.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceHolder;
import android.view.View;

import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.mirror.LookPhotoActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.mirror.PictureMagnifyActivity;
import com.cyrelor.word.modules.screenshot.ScreenShotActivity;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import app.core.FileTypeUtils;

/** Magnifier (camera preview, zoom, torch, picture), photo viewer, screenshot screen. */
@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {

    /**
     * The Robolectric application: its shadow takes the granted permissions and system features,
     * and its files directories hold the pictures the tests write.
     */
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /** A back camera with zoom and a torch, as Robolectric's camera shadow serves it. */
    void installCamera() {
        // These are set on the application's shadows, so they hold for every activity the test
        // builds afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera id 0 is back-facing with a 90° orientation; the magnifier test later expects a
        // 640x480 frame to come out as an upright 480x640 picture.
        ShadowCamera.addCameraInfo(0, info);
        // Parameters are declared once through this short-lived instance; the test later reads
        // zoom and flash back from the camera the magnifier itself opens.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        // With this maximum, seek-bar progress 50 is expected to give zoom 20, half of 40.
        parameters.set("max-zoom", "40");
        // Both modes are listed so the flash button can switch between off and torch.
        parameters.set("flash-mode-values", "off,torch");
        camera.setParameters(parameters);
        // Released so the magnifier can open the same camera id itself.
        camera.release();
    }

    /**
     * Writes a 40x30 bitmap filled with one colour as PNG data at the given path, creating missing
     * parent directories, and returns that same file; a ".jpg" name still holds PNG data.
     */
    static File picture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Follows the whole magnifier flow from the home screen's request to the picture magnifier,
     * checking the camera's state after each user action.
     */
    @Test
    public void magnifierZoomsLightsTheTorchAndShowsTheTakenPictureMagnified() throws Exception {
        installCamera();
        // The weather server only has to answer the launch, so it is closed before the magnifier
        // part starts.
        LocalServer server = StartApp.serveWeather();
        MainActivity home = (MainActivity) StartApp.launch();
        server.close();
        // the lock-screen notification's "magnifier" opens the home with this extra
        home.onNewIntent(new Intent(app, MainActivity.class).putExtra("NotificationBar", "lock_main"));
        // getNextStartedActivityForResult returns the queued requests in order and null once the
        // queue is empty, so the loop relies on the magnifier request being among them.
        org.robolectric.shadows.ShadowActivity.IntentForResult open;
        do { // past the requests of the start (permission screens)
            open = shadowOf(home).getNextStartedActivityForResult();
        } while (open.intent.getComponent() == null
                || !MagnifyActivity.class.getName().equals(open.intent.getComponent().getClassName()));
        assertEquals(4098, open.requestCode);
        // Built from the captured intent, so the magnifier gets exactly the extras the home screen
        // sent; setup runs it through create, start and resume.
        MagnifyActivity magnify = Robolectric.buildActivity(MagnifyActivity.class, open.intent).setup().get();

        // the device creates the preview surface
        SurfaceHolder holder = magnify.surfaceView.getHolder();
        // Robolectric creates no real surface, so each callback registered on the fake holder gets
        // surfaceCreated by hand; the preview is expected to start from there.
        for (SurfaceHolder.Callback callback : shadowOf(magnify.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = magnify.surfaceView.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());

        // Progress 50 is expected to become zoom 20 with the max-zoom of 40 set in installCamera.
        magnify.zoomSeekBar.setProgress(50);
        assertEquals(20, camera.getParameters().getZoom());

        // Two clicks: the first should leave the parameters in torch mode, the second back in off.
        magnify.circleFlashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        magnify.circleFlashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // a grey NV21 frame of the 640x480 preview, then the shutter freezes it
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 128 in every byte puts Y, U and V at their middle value, a uniform grey; the array is
        // 640*480*3/2 = 460800 bytes, the full luma plane plus quarter-size interleaved chroma.
        Arrays.fill(frame, (byte) 128);
        // Hands the frame to whatever preview callback the magnifier registered on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
        magnify.findViewById(R.id.iv_take_photo).performClick();
        // The shutter stops the preview, freezing what was shown.
        assertFalse(shadowOf(camera).isPreviewing());
        // The picture shows up asynchronously: up to 50 checks 50 ms apart (about 2.5 s), idling
        // the main looper so posted results reach the view.
        for (int i = 0; i < 50 && magnify.circlePhotoView.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = ((BitmapDrawable) magnify.circlePhotoView.getDrawable()).getBitmap();
        // 480 wide and 640 high is the 640x480 frame rotated by the camera's 90° orientation.
        assertEquals(480, shown.getWidth()); // turned upright
        assertEquals(640, shown.getHeight());

        // The click saves the picture, so exactly one photo exists, and its path goes to the
        // picture magnifier as the SCREENSHOT_URI extra.
        magnify.circlePhotoView.performClick();
        assertEquals(1, FileTypeUtils.loadPhotos().size());
        Intent magnified = shadowOf(magnify).getNextStartedActivity();
        assertEquals(PictureMagnifyActivity.class.getName(), magnified.getComponent().getClassName());
        assertEquals(FileTypeUtils.loadPhotos().get(0).getPath(), magnified.getStringExtra("SCREENSHOT_URI"));
        PictureMagnifyActivity picture = Robolectric.buildActivity(PictureMagnifyActivity.class, magnified).setup().get();
        Bitmap pictureBitmap = ((BitmapDrawable) picture.pictureView.getDrawable()).getBitmap();
        assertEquals(480, pictureBitmap.getWidth());
        // The lens over the saved picture starts at scale 2.
        assertEquals(2f, picture.magnifierView.getScale(), 0f);
    }

    @Test
    public void functionTabFlashlightTurnsTheTorchOn() throws Exception {
        // A camera2 camera "0" that reports a flash; the flashlight entry is expected to turn on
        // torch mode for that id.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        BoostTest.openFromFunctionTab(R.id.function_splash); // home, function tab, a tap on "手电筒"
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void photoViewerPagesThroughTheSavedPicturesAndDeletesOne() throws Exception {
        File dir = new File(app.getFilesDir(), "photos");
        // Three solid-colour pictures in files/photos: red, green and blue, at indexes 0 to 2.
        File[] files = {picture(new File(dir, "photo_1.jpg"), Color.RED),
                picture(new File(dir, "photo_2.jpg"), Color.GREEN),
                picture(new File(dir, "photo_3.jpg"), Color.BLUE)};
        LookPhotoActivity viewer = Robolectric.buildActivity(LookPhotoActivity.class,
                new Intent(app, LookPhotoActivity.class).putExtra("from", "home")).setup().get();
        assertEquals(3, viewer.adapter.getCount());
        assertEquals(3, viewer.thumbnailAdapter.getItemCount());

        // Paging to the second picture; idling the looper lets the page-change handling set
        // currentIndex before it is read.
        viewer.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, viewer.currentIndex);

        viewer.findViewById(R.id.tv_del).performClick();
        // Deleting asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the file at index 1 is gone; the adapter drops to two pages and the index moves
        // back to 0.
        assertFalse(files[1].exists());
        assertTrue(files[0].exists() && files[2].exists());
        assertEquals(2, viewer.adapter.getCount());
        assertEquals(0, viewer.currentIndex);
    }

    @Test
    public void screenshotScreenAsksForTheCaptureAndTheCaptureIsShownUnderTheMagnifier() throws Exception {
        // setup alone starts the request for screen capture, which the shadow records with its
        // request code.
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(shot).getNextStartedActivityForResult();
        assertEquals(8964, capture.requestCode);
        // The capture itself runs through MediaProjection, a device service Robolectric lacks: a PNG
        // stands for the image ScreenshotCapturer writes, and goes on as its onSuccess passes it.
        File png = picture(new File(app.getExternalFilesDir("screenshot"), "1.png"), Color.MAGENTA);
        PictureMagnifyActivity picture = Robolectric.buildActivity(PictureMagnifyActivity.class,
                new Intent(app, PictureMagnifyActivity.class).putExtra("SCREENSHOT_URI", png.getPath())).setup().get();
        // Idling the main looper lets work posted by the activity, such as loading the picture,
        // run before the checks.
        ShadowLooper.idleMainLooper();
        // Width 40 shows the view holds the file written above at its own size.
        assertEquals(40, ((BitmapDrawable) picture.pictureView.getDrawable()).getBitmap().getWidth());
        View lens = picture.magnifierView;
        // The lens view sits inside the fl_picture frame, over the picture it enlarges.
        assertSame(picture.findViewById(R.id.fl_picture), lens.getParent());
        assertNotNull(picture.magnifierView.bitmap); // the snapshot of the screen it magnifies
    }
}
