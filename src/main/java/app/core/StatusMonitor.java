package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Pair;

/**
 * Reports the phone's permission status (notifications, overlay window, usage access) as
 * analytics events at most once a day while the service runs. The time of the last report is
 * kept under "status_event_last_time"; the service clears it after 24 hours.
 */
public class StatusMonitor {

    private static final String KEY_LAST = "status_event_last_time";

    private volatile boolean running;

    public void start(final Context context) {
        running = true;
        if (PrefsStore.getLong(KEY_LAST, 0) != 0) {
            return;
        }
        final Context app = context.getApplicationContext();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                report(app);
                PrefsStore.putLong(KEY_LAST, System.currentTimeMillis());
            }
        });
    }

    public void stop(Context context) {
        running = false;
    }

    private static void report(Context context) {
        boolean notifications = NotificationManagerCompat.from(context).areNotificationsEnabled();
        boolean overlay = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        boolean usage = ActivityUtils.isUsagePermitted();
        Analytics.onEvent("status_event", Pair.create("notification", onOff(notifications)));
        Analytics.onEvent("status_event", Pair.create("float_window", onOff(overlay)));
        Analytics.onEvent("status_event", Pair.create("usage_access", onOff(usage)));
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }
}
