package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification access (reading other apps' notifications), needed by the notification cleaner.
 */
public final class NoticePermissionManager {

    private static final NoticePermissionManager INSTANCE = new NoticePermissionManager();

    private NoticePermissionManager() {
    }

    public static NoticePermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system page for notification access; from an activity the result comes back under
     * requestCode.
     */
    public void requestPermission(Context context, int requestCode) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            Logger2.log("NoticePermissionManager no settings page", e);
        }
    }
}
