/*
 * Schedules and relays background statistics work. schedulePolling sets a one-shot wake-up alarm
 * that fires a broadcast after the interval, and PollingReceiver turns a received broadcast into
 * work queued on StatService. startSingleSync queues a sync immediately, with no alarm. The
 * formatArgs driver string travels unchanged through the alarm and receiver into the queued
 * intent.
 */
package com.vellaren.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import mobid.anasutil.anay.lited.StatService;
import mobid.anasutil.anay.lited.log.LocalLog;

public abstract class StatPolling {

    public static class PollingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent actionIntent = new Intent();
                // The action to run comes from the broadcast_action_key extra, which
                // schedulePolling sets to anay_action_stat_polling.
                actionIntent.setAction(intent.getStringExtra("broadcast_action_key"));
                actionIntent.putExtra("anay_action_stat_polling_driver_key", intent.getStringExtra("anay_action_stat_polling_driver_key"));
                StatService.enqueueWork(context, actionIntent);
            } catch (Exception e) {
                e.printStackTrace();
                LocalLog.e("onStartService exception");
            }
        }
    }

    public static void startSingleSync(Context context, Class<?> cls, String formatArgs) {
        try {
            Intent actionIntent = new Intent();
            actionIntent.setAction("anay_action_stat_single_sync");
            actionIntent.putExtra("anay_action_stat_polling_driver_key", formatArgs);
            StatService.enqueueWork(context, cls, actionIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void schedulePolling(Context context, Class<?> cls, String formatArgs, long interval, int requestCode) {
        // Intervals under 10000 ms are ignored and no alarm is set.
        if (interval < 10000) {
            return;
        }
        LocalLog.d("onPolling interval:" + interval);
        Intent actionIntent = new Intent();
        actionIntent.setAction("cored.stat.util.coded.analyticsPolling");
        actionIntent.putExtra("broadcast_action_key", "anay_action_stat_polling");
        actionIntent.putExtra("anay_action_stat_polling_driver_key", formatArgs);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per requestCode and refreshes its extras
        // with the latest formatArgs.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (broadcast == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first replaces any earlier alarm for this PendingIntent, so only one stays
        // pending.
        alarmManager.cancel(broadcast);
        if (Build.VERSION.SDK_INT >= 19) {
            // A window length of 0 asks for delivery at the requested time on API 19 and later,
            // where set() may be delayed.
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, 0, broadcast);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, broadcast);
        }
    }

    public abstract void doPoll();

    public abstract void handleAction(String action);
}
