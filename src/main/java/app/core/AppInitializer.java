package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Battery state of the phone: {@link #init} follows ACTION_BATTERY_CHANGED and keeps the latest
 * reading, which {@link #getBatteryInfo()} returns (read from the sticky broadcast when no
 * reading has come yet).
 */
public final class AppInitializer {

    private static volatile BatteryInfo batteryInfo;
    private static BroadcastReceiver receiver;

    private AppInitializer() {
    }

    public static synchronized void init(Context context) {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    batteryInfo = new BatteryInfo(intent);
                }
            }
        };
        Intent sticky = context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            batteryInfo = new BatteryInfo(sticky);
        }
    }

    /** The latest battery reading, or null when none can be had. */
    public static BatteryInfo getBatteryInfo() {
        BatteryInfo info = batteryInfo;
        if (info == null) {
            Context context = AppContext.getContext();
            if (context != null) {
                Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (sticky != null) {
                    info = new BatteryInfo(sticky);
                    batteryInfo = info;
                }
            }
        }
        return info;
    }
}
