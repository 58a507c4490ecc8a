/*
 * Builds and posts the app-update notifications (plain, progress, finished, install), all under
 * the notification id from AppUpdater's config, so each post replaces the one before it. On
 * Android O and later, showNotification and showFinishedNotification first create the configured
 * channel or a default "appUpdate" channel, and createBuilder uses the matching channel id. The
 * class also checks whether notification listener access and the app's own notifications are
 * enabled, and opens the listener settings page. Every method fetches the system
 * NotificationManager per call, and the singleton holds no state.
 */
package app.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.azhon.appupdate.service.DownloadService;

import java.io.File;

public final class NotificationHelper {

    public static final NotificationHelper instance = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return instance;
    }

    /**
     * Whether this app may read the notifications of other apps (notification listener access).
     */
    public boolean isPermitted(@NonNull Context context) {
        // True only when this app's package is among the enabled notification listener packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Whether this app's own notifications are allowed to show.
     */
    public boolean isMsgNotifyPermitted(@NonNull Context context) {
        return isNotificationEnabled(context);
    }

    /**
     * Opens the system page for notification listener access; the result comes back to the
     * activity under requestCode.
     */
    public void requestPermission(@NonNull Activity activity, int requestCode) {
        try {
            // Exceptions are only printed, e.g. when no activity handles the settings action; the
            // caller then gets no result.
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNotification(@NonNull Context context, int smallIcon, String title, String content) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel, so the channel is registered
        // before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        NotificationCompat.Builder builder = createBuilder(context, smallIcon, title, content);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        Notification notification = builder.build();
        notificationManager.notify(AppUpdater.getInstance().getConfig().getNotificationId(), notification);
    }

    public static NotificationCompat.Builder createBuilder(@NonNull Context context, int smallIcon, String title, String content) {

        // The empty id is used only below Android O, where channels are ignored.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = getChannelId();
        }
        // Ongoing and not auto-cancelled by default, so a download notification cannot be swiped
        // away; showFinishedNotification overrides both.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(content)
                .setAutoCancel(false)
                .setOngoing(true);
    }

    public static void showFinishedNotification(@NonNull Context context, int smallIcon, String title, String content) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        Intent intent = new Intent(context, DownloadService.class);
        // Tapping the finished notification starts DownloadService; FLAG_UPDATE_CURRENT reuses a
        // matching pending intent and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = createBuilder(context, smallIcon, title, content)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent);

        builder.setDefaults(Notification.DEFAULT_SOUND);

        Notification notification = builder.build();
        notificationManager.notify(AppUpdater.getInstance().getConfig().getNotificationId(), notification);
    }

    public static void showProgressNotification(@NonNull Context context, int smallIcon, String title, String content,
                                                int max, int progress) {

        // Unlike the other show methods, this one does not create a channel itself.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createBuilder(context, smallIcon, title, content)
                .setProgress(max, progress, max == -1);
        Notification notification = builder.build();
        notificationManager.notify(AppUpdater.getInstance().getConfig().getNotificationId(), notification);
    }

    public static boolean isNotificationEnabled(@NonNull Context context) {

        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        return compat.areNotificationsEnabled();
    }

    public static void showInstallNotification(@NonNull Context context, int smallIcon, String title, String content,
                                               String authority, File file) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the progress notification first, so the install notification replaces it.
        notificationManager.cancel(AppUpdater.getInstance().getConfig().getNotificationId());

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setAction("android.intent.action.VIEW");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addCategory("android.intent.category.DEFAULT");

        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, authority, file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                installIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = createBuilder(context, smallIcon, title, content)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Auto-cancel is set on the built flags, so tapping to install also clears the
        // notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(AppUpdater.getInstance().getConfig().getNotificationId(), notification);
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(AppUpdater.getInstance().getConfig().getNotificationId());
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager notificationManager) {
        NotificationConfig config = AppUpdater.getInstance().getConfig();
        NotificationChannel channel = (config != null) ? config.getChannel() : null;
        if (channel == null) {
            // Low importance: the default channel shows without a heads-up sound.
            channel = new NotificationChannel("appUpdate", "版本更新", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
        }
        // Registering a channel id that already exists creates no duplicate, so this may run
        // before every notification.
        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId() {
        NotificationConfig config = AppUpdater.getInstance().getConfig();
        android.app.NotificationChannel notificationChannel = config.getChannel();
        // Falls back to the same id as the default channel created in createChannel, so
        // notifications match the registered channel.
        if (notificationChannel == null) return "appUpdate";

        String notificationChannelId = notificationChannel.getId();
        if (TextUtils.isEmpty(notificationChannelId)) return "appUpdate";

        return notificationChannelId;

    }
}
