package app.core;

import android.content.Context;

/**
 * The service's receiver of screen on/off and unlock broadcasts: the battery-drain check of
 * {@link BatteryDrainReceiver}, registered for as long as the service runs.
 */
public class ScreenReceiver extends BatteryDrainReceiver {

    public void registerReceiver(Context context) {
        register(context);
    }

    public void unregisterReceiver(Context context) {
        unregister(context);
    }
}
