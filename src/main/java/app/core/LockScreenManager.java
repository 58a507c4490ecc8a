/*
 * Lazily created singleton that reports whether the app can draw overlays and, if it cannot, asks
 * for that permission with the caller's request code.
 */
package app.core;

import android.content.Context;

public class LockScreenManager {


    public static volatile LockScreenManager instance = null;


    public PermissionHelper2 store = PermissionHelper2.getInstance();

    public static LockScreenManager getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to threads that
        // skip the lock.
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    public boolean isSupported(Context context) {
        return store.canDrawOverlays(context);
    }

    public void initIfNeeded(Context context, int requestCode) {
        if (!isSupported(context)) {
            store.requestOverlayPermission(context, requestCode);
        }
    }

}
