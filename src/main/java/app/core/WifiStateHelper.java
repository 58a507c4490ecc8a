package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi state for the floating-ball panel.
 */
public class WifiStateHelper {

    public final WifiManager wifiManager;

    public WifiStateHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiStateHelper getInstance(Context context) {
        return new WifiStateHelper(context);
    }

    /**
     * A WifiManager.WIFI_STATE_* value (3 enabled); WIFI_STATE_UNKNOWN without Wi-Fi.
     */
    public int getWifiState() {
        return wifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : wifiManager.getWifiState();
    }
}
