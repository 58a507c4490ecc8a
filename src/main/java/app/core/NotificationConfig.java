package app.core;

import android.app.NotificationChannel;

/**
 * Notification settings of the update download: the one notification id every update
 * notification is posted under, and an optional channel (null means the default "appUpdate"
 * channel).
 */
public class NotificationConfig {
    public int notificationId = 1011;
    public NotificationChannel channel;

    public int getNotificationId() {
        return notificationId;
    }

    public NotificationChannel getChannel() {
        return channel;
    }
}
