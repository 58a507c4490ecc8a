/*
 * Watches posted notifications and, when the management feature is shown and at least one of the
 * two switches is on, converts each one into a NotificationEntity. Entries with no text, and
 * persistent or ongoing notifications, are left alone. The rest go to NotificationFilter: if it
 * says to intercept, the notification is removed from the status bar, the entity is saved, and the
 * notification bar is asked to refresh. When the listener connects, it stores the saved switch as
 * on and replays the active notifications through the same path, one every 50ms. After the replay
 * completes or fails, it clears the manager's enabled flag.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.EmitterSource;
import app.core.NotificationEntity;
import app.core.PrefsUtils;
import app.core.IoScheduler;
import app.core.MainThreadScheduler;
import app.core.IntervalObservable;
import app.core.Disposable;
import app.core.EmitterWrapper;
import app.core.NotificationBarManager;
import app.core.NotificationFilter;
import app.core.Logger2;
import app.core.NotificationObserver;

/**
 * @ClassName: NotificationCollectorService
 * @Description:
 * 保存通知到列表
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationCollectorService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.d("zzzz", "---------onCreate------------");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Checked before either switch, so nothing is processed while the management feature is
        // not shown.
        if (!NotificationBarManager.InstanceHolder.getInstance().isShowNotificationManagement2()) {
            return;
        }
        // The saved switch defaults to false if it has never been stored;
        // collectActiveNotifications sets it to true.
        boolean notifcation_bar = PrefsUtils.
                getBoolean("notification_switch_state", false); //true 打开 false 关闭
        boolean enabled = NotificationBarManager.InstanceHolder.getInstance().getEnabled();
        try {
            // 两个开关都关闭时不处理通知
            if (!notifcation_bar && !enabled) {
                Logger2.i("zzzz", "---------close   onNotificationPosted  ------------");
            } else {
                Logger2.i("zzzz", "---------open     onNotificationPosted------------");

                NotificationEntity entity = buildNotificationEntity(sbn);
                // A notification with only a title and none of the checked text extras yields
                // empty content and is skipped.
                if (entity == null || TextUtils.isEmpty(entity.getContent())) {
                    return;
                }

                // This runs after the entity is built, so persistent notifications are still
                // logged but are never cancelled or saved.
                if (isPersistentNotification(sbn)) {
                    return;
                }
                if (NotificationFilter.InstanceHolder.getInstance().shouldIntercept(this, entity)) {
                    // StatusBarNotification.getKey exists only from Lollipop on; older releases
                    // cancel by package, tag and id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancelNotification(sbn.getKey());
                    } else {
                        cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                    }
                    // Saving happens only after the cancel call, so every saved entity belongs to
                    // a notification this service tried to remove.
                    NotificationFilter.InstanceHolder.getInstance().saveNotification(entity);
                    NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isPersistentNotification(StatusBarNotification sbn) {
        // Compares the whole flags value, so it matches only when FLAG_NO_CLEAR is the only bit
        // set. A value that combines it with another bit falls through to the ongoing check.
        if (sbn.getNotification().flags == Notification.FLAG_NO_CLEAR) {
            return true;
        }
        // 正在进行中的通知
        return sbn.isOngoing();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills title, icon, tap intent, time and package from the notification. Content comes from
     * the first non-empty of the text, big text, info text, sub text and summary text extras, and
     * any MessagingStyle messages then replace it. The entity created at the top is always
     * returned, with fields left unset if the reflection path fails.
     */
    public NotificationEntity buildNotificationEntity(StatusBarNotification sbn) {
        NotificationEntity entity = new NotificationEntity();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = sbn.getNotification().extras;

            entity.setTitle(extras.getString(Notification.EXTRA_TITLE));
            entity.setIcon(extras.getInt(Notification.EXTRA_SMALL_ICON));
            entity.setContentIntent(sbn.getNotification().contentIntent);
            entity.setWhen(sbn.getNotification().when);
            entity.setPackageName(sbn.getPackageName());

            if (TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT))) {
                if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_BIG_TEXT))) {
                    entity.setContent(extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
                } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_INFO_TEXT))) {
                    entity.setContent(extras.getCharSequence(Notification.EXTRA_INFO_TEXT).toString());
                } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_SUB_TEXT))) {
                    entity.setContent(extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
                } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT))) {
                    entity.setContent(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
                }
            } else {
                entity.setContent(extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            }
        } else {
            // This branch covers the one supported level below KitKat, where the extras bundle is
            // read through reflection on the private field.
            Notification statusBarNotifiConfig = sbn.getNotification();
            try {
                Field field = statusBarNotifiConfig.getClass().getDeclaredField("extras");
                field.setAccessible(true);
                Bundle extras = (Bundle) field.get(statusBarNotifiConfig);

                entity.setTitle(getBundleString(extras, Notification.EXTRA_TITLE));
                entity.setContent(getBundleString(extras, Notification.EXTRA_TEXT));
                entity.setIcon(getBundleInt(extras, Notification.EXTRA_SMALL_ICON));
                entity.setContentIntent(statusBarNotifiConfig.contentIntent);
                entity.setWhen(statusBarNotifiConfig.when);
                entity.setPackageName(sbn.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /** 处理 MessagingStyle 样式的通知，拼接其中的所有消息 */
        NotificationCompat.MessagingStyle messagingStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(sbn.getNotification());
        if (messagingStyle != null && messagingStyle.getMessages() != null) {
            if (messagingStyle.getMessages().size() > 0) {
                List<NotificationCompat.MessagingStyle.Message> msgs = messagingStyle.getMessages();
                StringBuilder messageBuilder = new StringBuilder();
                for (NotificationCompat.MessagingStyle.Message msg : msgs) {
                    messageBuilder.append(msg.getText() + "\n");
                }
                if (!TextUtils.isEmpty(messageBuilder.toString())) {
                    entity.setContent(messageBuilder.toString());
                }
            }
        }


        // Logs the built entity and the raw notification on every call, including during the
        // replay at connect time.
        Logger2.d("zzzz", "NotificationEntity: " + entity.toString());
        Logger2.d("zzzz", "StatusBarNotification: " + sbn.toString());
        Logger2.d("zzzz", "Notification: " + sbn.getNotification().toString());


        return entity;
    }


    public final String getBundleString(Bundle bundle, String key) {
        // The cast throws if the stored value is a non-String CharSequence. The catch in
        // buildNotificationEntity handles it, leaving the later fields unset.
        return (String) bundle.getCharSequence(key);
    }

    public final int getBundleInt(Bundle bundle, String key) {
        // Bundle.getInt returns 0 when the key is absent.
        return bundle.getInt(key);
    }


    @Override
    public void onListenerConnected() {
        Logger2.d("zzzz", "---------onListenerConnected------------");
        // Runs each time the system binds the listener, so active notifications are replayed on
        // every reconnect.
        collectActiveNotifications();

    }

    /**
     * 通知侦听连接时加载已有通知
     */
    public final void collectActiveNotifications() {
        // Storing true makes onNotificationPosted treat the saved switch as on, both for the
        // replay and for later notifications.
        PrefsUtils.
                putBoolean("notification_switch_state", true);
        StatusBarNotification[] notifications = null;
        try {
            notifications = getActiveNotifications();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If there is nothing to replay, or the query failed, this returns before the enabled flag
        // is touched.
        if (notifications == null || notifications.length <= 0) {
            return;
        }
        final StatusBarNotification[] finalNotifications = notifications;
        IntervalObservable.create(new EmitterSource<StatusBarNotification>() {

            @Override
            public void subscribe(EmitterWrapper<StatusBarNotification> emitterWrapper) throws Exception {

                for (StatusBarNotification notification : finalNotifications) {
                    // Once the subscription is disposed, the remaining items are skipped without
                    // sleeping, but onComplete is still sent.
                    if (!emitterWrapper.isDisposed()) {
                        emitterWrapper.onNext(notification);
                        // The 50ms pause spaces out the replayed notifications, so 20 active ones
                        // take about a second.
                        TimeUnit.MILLISECONDS.sleep(50);
                    }
                }
                emitterWrapper.onComplete();
            }
        }).scheduleOn(IoScheduler.io())
                .scheduleOn(MainThreadScheduler.mainThread())
                .subscribe(new NotificationObserver<StatusBarNotification>() {

                    @Override
                    public void onError(Throwable e) {
                        // An error during the replay clears the manager's enabled flag, just as
                        // completion does.
                        NotificationBarManager.InstanceHolder.getInstance().setEnabled(false);
                    }

                    @Override
                    public void onNext(StatusBarNotification value) {
                        // Each replayed notification goes through the same gates, filter and
                        // cancel path as a newly posted one.
                        onNotificationPosted(value);
                    }

                    @Override
                    public void onComplete() {
                        // After the replay, only the saved switch can keep onNotificationPosted
                        // working.
                        NotificationBarManager.InstanceHolder.getInstance().setEnabled(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
