package app.core;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether the device is showing its lock screen.
 */
public class LockChecker {

    public static boolean isLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }
}
