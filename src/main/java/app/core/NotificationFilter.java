package app.core;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner: knows whether the app may read notifications (listener access),
 * decides which posted notifications are intercepted and keeps the intercepted ones, newest
 * first, until they are removed from the list screen. One instance serves the whole app; the
 * callers reach it through INSTANCE, Companion, Holder or InstanceHolder.
 */
public class NotificationFilter {

    public static final NotificationFilter INSTANCE = new NotificationFilter();

    /** The intercepted notifications, newest first. */
    public final List<NotificationEntity> notificationList = new ArrayList<>();
    public boolean loaded;

    public static class Companion {
        public static NotificationFilter getInstance() {
            return INSTANCE;
        }
    }

    public static class Holder {
        public static NotificationFilter getInstance() {
            return INSTANCE;
        }
    }

    public static class InstanceHolder {
        public static NotificationFilter getInstance() {
            return INSTANCE;
        }
    }

    public NotificationFilter getManager() {
        return this;
    }

    /**
     * True when the user has granted this app notification listener access in the system settings.
     */
    public boolean isListenerEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public boolean isEnabled(Context context) {
        return isListenerEnabled(context);
    }

    public boolean isNotificationListenerEnabled(Context context) {
        return isListenerEnabled(context);
    }

    public boolean isAccessEnabled(Context context) {
        return isListenerEnabled(context);
    }

    public boolean isAllowed(Context context) {
        return isListenerEnabled(context);
    }

    /**
     * True when the list screen can be shown directly, that is when listener access is granted;
     * otherwise the welcome screen asking for access comes first.
     */
    public boolean shouldShowWelcome(Context context) {
        return isListenerEnabled(context);
    }

    /**
     * Notifications of other apps are intercepted; this app's own ones never are.
     */
    public boolean shouldIntercept(Context context, NotificationEntity entity) {
        if (context == null || entity == null || TextUtils.isEmpty(entity.getPackageName())) {
            return false;
        }
        return !context.getPackageName().equals(entity.getPackageName());
    }

    /** Keeps the entity on top of the list and stores it in noti_interceptor. */
    public synchronized void saveNotification(NotificationEntity entity) {
        if (entity != null) {
            load();
            AppInfoRepository.getInstance().getNotificationDao().insert(entity);
            notificationList.add(0, entity);
        }
    }

    public synchronized List<NotificationEntity> getNotificationList() {
        load();
        return new ArrayList<>(notificationList);
    }

    /** The stored rows come back into the list once per process, newest first. */
    public final void load() {
        if (!loaded) {
            loaded = true;
            notificationList.addAll(AppInfoRepository.getInstance().getNotificationDao().queryAllOrdered("when_time DESC"));
        }
    }

    /** Forgets every intercepted notification, in the list and in storage. */
    public synchronized void clear() {
        loaded = true;
        notificationList.clear();
        AppInfoRepository.getInstance().getNotificationDao().deleteAll();
    }

    public synchronized void removeAt(int position) {
        if (position >= 0 && position < notificationList.size()) {
            notificationList.remove(position);
        }
    }

    public synchronized long getBlockedCount() {
        load();
        return notificationList.size();
    }
}
