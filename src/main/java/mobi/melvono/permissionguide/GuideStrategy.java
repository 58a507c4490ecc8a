package mobi.melvono.permissionguide;

import android.view.WindowManager;

/**
 * Decides how PermissionGuide may show its guide on this device.
 */
public class GuideStrategy {

    /**
     * MIUI and Sony systems do not show a toast with a custom view reliably, so there the
     * fallback after a failed overlay window is the tips activity rather than a toast.
     */
    public static boolean shouldUseActivityGuide() {
        return DeviceUtils.isSonyOrXiaomi() || MiuiDetector.isMiui();
    }

    /**
     * Only the toast window type, which WindowTypeUtil picks on API 19 to 24, may be added without the overlay permission;
     * every other window type needs it, so it is checked before the window is added.
     */
    public static boolean shouldCheckOverlayPermission() {
        return WindowTypeUtil.getWindowType() != WindowManager.LayoutParams.TYPE_TOAST;
    }
}
