/*
 * Tests the notification cleaner under Robolectric. A NotificationCollectorService is set up by
 * hand and fed StatusBarNotification objects; then the shared NotificationFilter, the stored rows,
 * the app's own bar notification and the screens it leads to are checked. Access is simulated by
 * writing the listener's component into the enabled_notification_listeners secure setting, as
 * grantAccess does. The list, welcome and home screens act on that setting. Screens are followed
 * by capturing the intent each one starts and building the next activity from it.
 */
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationFinishActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.core.AppInfoRepository;
import app.core.NotificationAdapter;
import app.core.NotificationEntity;
import app.core.NotificationFilter;

/** The notification cleaner: collecting other apps' notifications, the list, clean all, the access page, the bar's clicks. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    /**
     * Robolectric's application object, fetched fresh before each test.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // NotificationFilter is a singleton whose list and blocked count outlive one test; without
        // this the counts asserted below would include earlier tests' notifications.
        NotificationFilter.INSTANCE.clear();
    }

    /**
     * Builds a notification as the system would deliver it, on channel "c", for the given package,
     * id, title and text; ongoing marks a persistent one such as a media player's. The uid is this
     * process's own, so only the package name tells the apps apart.
     */
    static StatusBarNotification post(String pkg, int id, String title, CharSequence text, boolean ongoing) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).setOngoing(ongoing).build();
        // Arguments in order: package, op package, id, null tag, uid, initial pid 0, the
        // notification, user, null override group key, post time.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Notification access granted, as the system settings page records it. */
    void grantAccess() {
        // The value is the flattened component name, package then "/" then the service's full
        // class name, the form the secure setting stores.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
    }

    /** The listener, connected, with the given apps installed. */
    NotificationCollectorService connect(String... pkgs) {
        grantAccess();
        // setupService creates the service and runs onCreate; onListenerConnected is called by
        // hand because nothing binds the listener in a test.
        NotificationCollectorService service = Robolectric.setupService(NotificationCollectorService.class);
        service.onListenerConnected();
        // Each package is installed in the shadow package manager with only its names set, so
        // lookups by package name find it.
        for (String pkg : pkgs) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        return service;
    }

    static String title(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 pixels makes the RecyclerView create and
        // bind its holders. Without that pass findViewHolderForAdapterPosition returns null and
        // the next line throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
    }

    @Test
    public void listenerTakesOtherAppsNotificationsOffTheBarAndKeepsThem() {
        // Only the two other apps need installing; the app's own package is already known.
        NotificationCollectorService service = connect("com.other.chat", "com.other.music");
        ShadowNotificationListenerService shadow = (ShadowNotificationListenerService) shadowOf(service);

        StatusBarNotification chat = post("com.other.chat", 1, "Alice", "See you at 8", false);
        StatusBarNotification music = post("com.other.music", 2, "Playing", "Song", true);
        StatusBarNotification own = post(app.getPackageName(), 3, "Weather", "Sunny", false);
        for (StatusBarNotification sbn : Arrays.asList(chat, music, own)) {
            // Each notification is put on the shadow's bar before it is posted, so
            // getActiveNotifications afterwards shows what the service left there.
            shadow.addActiveNotification(sbn);
            service.onNotificationPosted(sbn);
        }

        // only the other app's plain notification is intercepted: gone from the bar, kept in the list
        assertEquals(Arrays.asList(music.getKey(), own.getKey()), keys(service.getActiveNotifications()));
        // A count of 1 shows neither the ongoing nor the app's own notification was counted.
        assertEquals(1, NotificationFilter.INSTANCE.getBlockedCount());
        NotificationEntity kept = NotificationFilter.INSTANCE.getNotificationList().get(0);
        assertEquals("com.other.chat", kept.getPackageName());
        assertEquals("Alice", kept.getTitle());
        assertEquals("See you at 8", kept.getContent());

        // the app's bar notification now leads to the list screen
        Notification bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(17);
        // The app's notification under id 17 is read from the shadow manager. Robolectric keeps
        // the intent saved in its PendingIntent, so the target and extra are checked without
        // sending it.
        Intent open = shadowOf(bar.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("clean", open.getStringExtra("NotificationMng"));

        // which lists it, stored, under the top view
        assertEquals(1, AppInfoRepository.getInstance().getNotificationDao().count2());
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_noti_list);
        // One notification gives two items: position 0 is the top view and the notification sits
        // at 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Alice", title(rows, 1));
    }

    @Test
    public void aNotificationWithStyledTextIsTakenOffTheBarWithItsText() {
        NotificationCollectorService service = connect("com.other.chat");
        // A bold span over the first three characters makes the text a CharSequence that is not a
        // plain String.
        android.text.SpannableString text = new android.text.SpannableString("See you at 8");
        text.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 3, 0);
        service.onNotificationPosted(post("com.other.chat", 1, "Alice", text, false));

        assertEquals(1, NotificationFilter.INSTANCE.getBlockedCount());
        // getContent must return a String with the same characters, since String.equals is false
        // for any other CharSequence.
        assertEquals("See you at 8", NotificationFilter.INSTANCE.getNotificationList().get(0).getContent());
    }

    /**
     * Keys are collected in array order, so the assertion that uses them also checks order.
     */
    static java.util.List<String> keys(StatusBarNotification[] all) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (StatusBarNotification sbn : all) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    /** A row bound again to a notification without title or text shows none of the earlier one's. */
    @Test
    public void reusedRowKeepsNoTextOfTheNotificationShownBefore() {
        NotificationEntity alice = new NotificationEntity();
        alice.setPackageName("com.other.chat");
        alice.setTitle("Alice");
        alice.setContent("See you at 8");
        NotificationEntity bare = new NotificationEntity();
        bare.setPackageName("com.other.chat");
        NotificationAdapter adapter = new NotificationAdapter(app);
        adapter.setItems(Arrays.asList(alice, bare));
        // A bare FrameLayout serves as the parent; view type 1 is passed as given.
        NotificationAdapter.NotificationHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 1);
        // The same holder is bound first to the full entry, then to the bare one with null title
        // and content. The empty texts below show the second bind clears both views.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", row.titleView.getText().toString());
        assertEquals("", row.contentView.getText().toString());
    }

    @Test
    public void functionTabSendsToTheAccessSettingsUntilGrantedThenToTheList() throws Exception {
        com.many.happy.weather.stub.LocalServer server = StartApp.serveWeather();
        MainActivity home = (MainActivity) StartApp.launch();
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.function_notify).performClick();
        // With no access recorded, the tap opens the system notification-listener settings page
        // instead of the list.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
        ShadowLooper.idleMainLooper(); // the click binding takes one click per main-loop turn
        // The second tap, with access now written, goes straight to the list screen.
        home.findViewById(R.id.function_notify).performClick();
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        server.close();
    }

    @Test
    public void cleanAllEmptiesTheListAndEndsOnTheResultPage() {
        NotificationCollectorService service = connect("com.other.chat", "com.other.mail");
        service.onNotificationPosted(post("com.other.chat", 1, "Alice", "See you at 8", false));
        service.onNotificationPosted(post("com.other.mail", 2, "Bob", "Invoice", false));
        // Built without an intent, the list reads the notifications already kept.
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_noti_list);
        assertEquals("Bob", title(rows, 1)); // newest first
        // Alice, posted first, comes after Bob.
        assertEquals("Alice", title(rows, 2));

        // Every effect checked below follows from this one click without any looper idling.
        list.findViewById(R.id.tv_clean_noti).performClick();
        assertEquals(0, NotificationFilter.INSTANCE.getBlockedCount());
        assertEquals(0, AppInfoRepository.getInstance().getNotificationDao().count2());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationFinishActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(list.isFinishing());

        NotificationFinishActivity finish = Robolectric.buildActivity(NotificationFinishActivity.class, intent)
                .setup().get();
        // Three seconds of main-looper time let the finish screen's posted hand-off to the result
        // screen run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        // count is a String extra, "2" for the two notifications cleaned.
        assertEquals("2", next.getStringExtra("count"));
        assertTrue(finish.isFinishing());
    }

    @Test
    public void withoutAccessTheListLeadsThroughTheWelcomeToTheAccessPage() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", ""); // no access
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // Without access the list forwards to the welcome screen and finishes at once.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationWelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(list.isFinishing());

        ActivityController<NotificationWelcomeActivity> welcome =
                Robolectric.buildActivity(NotificationWelcomeActivity.class, intent).setup();
        // The welcome button opens the system page for notification access.
        welcome.get().findViewById(R.id.notification_click).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(welcome.get()).getNextStartedActivity().getAction());

        grantAccess(); // back from the settings page with access on
        // Pausing and resuming replays the return from the settings page; with access now on, this
        // lifecycle pass opens the list.
        welcome.pause().resume();
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(welcome.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barButtonsOpenTheScreensTheyName() {
        // The receiver is built and called directly with the extra naming a bar button; no
        // broadcast is sent.
        NotificationClickReceiver receiver = new NotificationClickReceiver();
        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "phone_boost"));
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(NewBoostActivity.class.getName(), boost.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not an activity.
        assertTrue((boost.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "ll_get_coin"));
        Intent coin = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), coin.getComponent().getClassName());
        // The coin button opens home with the NotificationBar extra set to "act_fuli".
        assertEquals("act_fuli", coin.getStringExtra("NotificationBar"));

        receiver.onReceive(app, new Intent().putExtra("notifi_view_id", "no_such_button"));
        // The earlier intents were already taken from the queue, so null here means the unknown id
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
