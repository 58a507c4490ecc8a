package app.core;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Tap-to-focus for the magnifier camera.
 */
public class FocusHelper {

    /**
     * Starts an auto focus run of the camera after a tap at point (view coordinates); the result
     * goes to callback. Does nothing without a camera or when the camera has no auto focus, and a
     * camera whose preview is not running (autoFocus throws then) is left alone.
     */
    public static void focusAt(Point point, Camera.AutoFocusCallback callback, Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                return;
            }
            if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            camera.cancelAutoFocus();
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
