package app.core;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows on the home page a dialog that was waiting for it. One instance serves the app.
 */
public class PopupHelper {

    /** The dialog waiting for the home page, or null. */
    public Dialog pending;

    public static class Holder {
        public static final PopupHelper INSTANCE = new PopupHelper();

        public static PopupHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Shows the waiting dialog once, when the activity is still alive; nothing happens when no
     * dialog waits.
     */
    public void showPopup(Activity activity) {
        Dialog dialog = pending;
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        pending = null;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
