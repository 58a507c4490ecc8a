package app.core;

import android.hardware.Camera;

/**
 * The torch on systems before Android 6, where it is the flash of an opened camera in torch
 * mode.
 */
public class FlashlightHelper {

    public static final FlashlightHelper instance = new FlashlightHelper();

    public static FlashlightHelper getInstance() {
        return instance;
    }

    /**
     * The camera held while the torch is lit.
     */
    public Camera camera;

    public boolean isTorchOn() {
        if (camera == null) {
            return false;
        }
        try {
            return Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
