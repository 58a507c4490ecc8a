/*
 * Detects fast battery drain while the screen was off and shows a window that offers the battery
 * optimizer. On screen off it stores the time, level and charging flag in Prefs. On unlock it
 * compares that snapshot with the current one. It shows the dialog and counts the event only if
 * the config allows it, the user is logged in, today's quota is not used up and the drop per
 * minute reaches the configured rate.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;

import java.util.Calendar;

public class BatteryDrainReceiver extends BroadcastReceiver {
    public void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(this, intentFilter);

        } catch (Exception e) {
        }
    }

    public void unregister(Context context) {
        // Exceptions are caught, so calling unregister on a receiver that is not registered does
        // not throw.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }


    public final void saveScreenOffState() {
        BatteryInfo dataStore = MyApp.getDataStore();
        if (dataStore == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Prefs.putLong("screenOffTime", currentTimeMillis);
        Prefs.putInt("screenOffBattery", dataStore.getLevel());
        // Status 2 is the value treated as charging, here and in takeSnapshot.
        Prefs.putBoolean("screenOffCharging", dataStore.getStatus() == 2);
    }

    public final ScreenOffSnapshot loadScreenOffState() {
        ScreenOffSnapshot snapshot = new ScreenOffSnapshot();
        // A time of 0 means no screen-off state was saved, and onReceive rejects that case.
        snapshot.time = Prefs.getLong("screenOffTime", 0L);
        snapshot.battery = Prefs.getInt("screenOffBattery");
        snapshot.charging = Prefs.getBoolean("screenOffCharging");
        return snapshot;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The VIP check comes before the screen-off save, so for these users no snapshot is ever
        // stored.
        if (FeatureFlags.getInstance().isVip()){
            return;
        }
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            this.saveScreenOffState();
        }
        // Screen-on broadcasts, and screen-off ones once they have been saved, stop here; only
        // unlock goes on to the drain check.
        if (!action.equals(Intent.ACTION_USER_PRESENT)) {
            return;
        }
        if (!AppConfig.getConfig().getBatteryDraining().open) {
            return;
        }
        if (!LoginChecker.check(AppContext.getContext())) {
            return;
        }
        if (this.getDrainFrequencyToday() >= AppConfig.getConfig().getBatteryDraining().frequency) {
            return;
        }
        ScreenOffSnapshot offState = this.loadScreenOffState();
        // No comparison is made when there is no valid snapshot or the device was charging when
        // the screen went off.
        if (offState.time <= 0L || offState.battery <= 0 || offState.charging) {
            return;
        }
        ScreenOffSnapshot nowState = this.takeSnapshot();
        if (nowState.charging) {
            return;
        }
        long elapsed = nowState.time - offState.time;
        int drained = offState.battery - nowState.battery;
        long screenOffInterval = AppConfig.getConfig().getBatteryDraining().getScreenOffInterval();
        float rate = AppConfig.getConfig().getBatteryDraining().rate;
        if (elapsed < screenOffInterval) {
            return;
        }
        // Example: 600000 ms elapsed gives 10 minutes, and a drop of 5 levels then yields 0.5 per
        // minute. That value must be at least the configured rate for the dialog to appear.
        float minutes = (float) elapsed * 1.0F / 60.0F / 1000.0F;
        if ((float) drained / minutes < rate) {
            return;
        }
        WindowDialog dialog = WindowDialog.getInstance();
        dialog.setTitle(R.string.battery_draining_fast);
        dialog.setContent(context.getString(R.string.battery_drain, drained, (int) minutes));
        dialog.setButtonText(R.string.alert_overall_lower_power_optimize);
        dialog.setIcon(R.drawable.ic_cry);
        dialog.setListener(new WindowDialog.WindowListener() {
            @Override
            public void onClick6() {
            }

            @Override
            public void onDismiss() {
                Intent intent = new Intent();
                intent.setClass(AppContext.getContext(), BatteryActivity.class);
                // This flag lets the activity start from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("source", "popup");
                AppContext.getContext().startActivity(intent);
            }
        });
        // The event is counted only when show() reports success, so a dialog that fails to show
        // does not use up the daily quota.
        if (WindowDialog.getInstance().show()) {
            this.recordDrainingEvent();
        }
    }

    public void recordDrainingEvent() {
        int count = Prefs.getInt("drainingBatteryFrequency", 0);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Prefs.putInt("drainingBatteryFrequency", count + 1);
        Prefs.putInt("drainingBatteryDay", day);
    }

    /**
     * The stored day defaults to today, so with nothing saved the count is kept; a different
     * stored day resets the count to 0 before it is read. Only the day of the year is compared.
     */
    public final int getDrainFrequencyToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (Prefs.getInt("drainingBatteryDay", day) != day) {
            Prefs.putInt("drainingBatteryFrequency", 0);
        }

        return Prefs.getInt("drainingBatteryFrequency", 0);
    }

    public final ScreenOffSnapshot takeSnapshot() {
        BatteryInfo dataStore = MyApp.getDataStore();
        ScreenOffSnapshot snapshot = new ScreenOffSnapshot();
        if (dataStore != null) {
            snapshot.time = System.currentTimeMillis();
            snapshot.battery = dataStore.getLevel();
            snapshot.charging = dataStore.getStatus() == 2;
        }

        return snapshot;
    }
    public class ScreenOffSnapshot {
        public int battery;
        public boolean charging;
        public long time;
    }
}
