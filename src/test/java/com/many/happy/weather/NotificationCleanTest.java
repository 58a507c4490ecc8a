package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationFinishActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.notification.NotificationClickReceiver;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.result.NewResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.core.NotificationEntity;
import app.core.NotificationFilter;

/** The notification cleaner: collecting other apps' notifications, the finish page, the bar's clicks. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NotificationFilter.INSTANCE.notificationList.clear();
    }

    static StatusBarNotification post(String pkg, int id, String title, String text, boolean ongoing) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).setOngoing(ongoing).build();
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void listenerTakesOtherAppsNotificationsOffTheBarAndKeepsThem() {
        // notification access granted, as the system settings page records it
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
        NotificationCollectorService service = Robolectric.setupService(NotificationCollectorService.class);
        ShadowNotificationListenerService shadow = (ShadowNotificationListenerService) shadowOf(service);
        service.onListenerConnected();
        for (String pkg : new String[]{"com.other.chat", "com.other.music"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        StatusBarNotification chat = post("com.other.chat", 1, "Alice", "See you at 8", false);
        StatusBarNotification music = post("com.other.music", 2, "Playing", "Song", true);
        StatusBarNotification own = post(app.getPackageName(), 3, "Weather", "Sunny", false);
        for (StatusBarNotification sbn : Arrays.asList(chat, music, own)) {
            shadow.addActiveNotification(sbn);
            service.onNotificationPosted(sbn);
        }

        // only the other app's plain notification is intercepted: gone from the bar, kept in the list
        assertEquals(Arrays.asList(music.getKey(), own.getKey()), keys(service.getActiveNotifications()));
        assertEquals(1, NotificationFilter.INSTANCE.getBlockedCount());
        NotificationEntity kept = NotificationFilter.INSTANCE.getNotificationList().get(0);
        assertEquals("com.other.chat", kept.getPackageName());
        assertEquals("Alice", kept.getTitle());
        assertEquals("See you at 8", kept.getContent());

        // the app's bar notification now leads to the list screen
        Notification bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(17);
        Intent open = shadowOf(bar.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("clean", open.getStringExtra("NotificationMng"));
    }

    static java.util.List<String> keys(StatusBarNotification[] all) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (StatusBarNotification sbn : all) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    @Test
    public void functionTabSendsToTheAccessSettingsUntilGrantedThenToTheList() throws Exception {
        com.many.happy.weather.stub.LocalServer server = StartApp.serveWeather();
        MainActivity home = (MainActivity) StartApp.launch();
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.function_notify).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
        ShadowLooper.idleMainLooper(); // the click binding takes one click per main-loop turn
        home.findViewById(R.id.function_notify).performClick();
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        server.close();
    }

    @Test
    public void finishPageGoesOnToTheResultPage() {
        Intent intent = new Intent(app, NotificationFinishActivity.class).putExtra("count", "3");
        NotificationFinishActivity finish = Robolectric.buildActivity(NotificationFinishActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("3", next.getStringExtra("count"));
        assertTrue(finish.isFinishing());
    }

    @Test
    public void barButtonsOpenTheScreensTheyName() {
        NotificationClickReceiver receiver = new NotificationClickReceiver();
        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "phone_boost"));
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(NewBoostActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue((boost.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "ll_get_coin"));
        Intent coin = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals("act_fuli", coin.getStringExtra("NotificationBar"));

        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "no_such_button"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
