/*
 * Keeps one shared torch controller that finds the first camera reporting a flash and switches its
 * torch on or off. getInstance(Context) must be called before turnOn or turnOff, because the
 * instance starts without a CameraManager and that call fills it in. The chosen camera id is
 * cached after the first search. flashOn holds the last requested state, which toggle flips.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

@TargetApi(Build.VERSION_CODES.M)
public class CameraFlashManager {

    public static class InstanceHolder {
        /**
         * Created eagerly without a CameraManager; getInstance(Context) supplies one later.
         */
        public static CameraFlashManager instance = new CameraFlashManager();

        public static CameraFlashManager getInstance() {
            return instance;
        }
    }

    public static CameraFlashManager getInstance(Context context) {
        CameraFlashManager manager = InstanceHolder.getInstance();
        // Only the first context passed in sets the manager; later contexts are ignored.
        if (manager.cameraManager == null) {
            manager.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        return manager;
    }

    public CameraManager cameraManager;
    public volatile String cameraId;
    public volatile boolean flashOn = false;

    public CameraFlashManager() {
    }

    public synchronized void turnOn() {
        try {
            // The search runs only while no id is cached. If no camera reports a flash, the id
            // stays null and the search repeats on the next call.
            if (cameraId == null) {
                String[] ids = cameraManager.getCameraIdList();
                for (String id : ids) {
                    CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashAvailable != null && flashAvailable) {
                        cameraId = id;
                        break;
                    }
                }
            }

            // With no camera id the torch call is skipped, but flashOn still becomes true; only an
            // exception resets it.
            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, true);
            }
            flashOn = true;
        } catch (Exception e) {
            flashOn = false;
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void toggle() {
        if (isFlashOn()) {
            turnOff();
            // The analytics event is sent after the state change has been attempted.
            Analytics.onNoticeEvent("LongNoticeLightClose");
        } else {
            turnOn();
            Analytics.onNoticeEvent("LongNoticeLightOpen");
        }
    }

    public synchronized void turnOff() {
        try {
            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when setting the torch mode failed, so the next toggle tries to turn it on.
        flashOn = false;
    }
}
