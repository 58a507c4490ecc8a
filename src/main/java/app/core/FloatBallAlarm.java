/*
 * Manages the floating-ball alarms and the daily counters kept through SpUtils.
 * restoreFloatBallAlarm sets a daily repeating alarm that starts LeritasService with the activity
 * action. It does this only while the stored flag is open_active, then flips the flag to
 * close_active. resetFloatBallStats zeroes the first-show time, show count and click time once the
 * saved show time is no longer from today. cancelOpenFloatBallAlarm cancels a different alarm, one
 * whose intent carries the open-floating-ball action.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyrelor.word.junkclean.LeritasService;

public class FloatBallAlarm {

    /**
     * Holds the shared instance, which the JVM creates only when Holder is first loaded.
     */
    public static final class Holder {
        public static FloatBallAlarm instance = new FloatBallAlarm();
    }

    public void restoreFloatBallAlarm(Context context) {
        // A missing key reads as open_active, so the first run schedules the alarm and later runs
        // skip it.
        String active = SpUtils.getString("open_floatball_active", "open_active");
        if ("open_active".equals(active)) {
            scheduleFloatBallAlarm(context);
            SpUtils.putString("open_floatball_active", "close_active");
        }
    }

    public void resetFloatBallStats() {
        if (!AppNameResolver.isSameDay(SpUtils.getLong("save_show_floatball_time"))) {
            SpUtils.putLong("floating_ball_first_show_time", 0L);
            SpUtils.putInt("floating_ball_show_count", 0);
            SpUtils.putLong("save_click_floatball_time", 0L);
        }
    }

    public void scheduleFloatBallAlarm(Context context) {
        final long mCurrentTime = System.currentTimeMillis();
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, LeritasService.class);
            intent.setAction("ACTION_ALARM_FLOATING_BALL_ACTIVE");
            PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Cancelling first removes any earlier alarm tied to an equal PendingIntent before the
            // new schedule is set.
            alarmManager.cancel(pi);
            // The first fire is 500 ms from now, then once a day. RTC_WAKEUP wakes the device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mCurrentTime + 500, AlarmManager.INTERVAL_DAY, pi);
            Logger2.log("zzzz", "已开启统计悬浮窗活跃的定时器");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelOpenFloatBallAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LeritasService.class);
        // AlarmManager matches alarms by intent action and component, so only an alarm set with
        // ACTION_ALARM_OPEN_FLOATING_BALL for LeritasService is removed.
        intent.setAction("ACTION_ALARM_OPEN_FLOATING_BALL");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0
                , intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            Logger2.log("zzzz", "取消4小时定时器");
            alarmManager.cancel(pendingIntent);
        }
    }
}
