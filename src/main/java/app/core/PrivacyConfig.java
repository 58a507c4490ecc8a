package app.core;

import android.content.Context;

/**
 * Which kinds of device data the app may read, one bit per kind (as DeviceInfo asks them):
 * 1 device id and IMEI, 2 Android id, 4 MAC address, 8 IP address, 16 installed packages,
 * 64 cell location, 128 SIM and phone count, 512 charging state, 4096 MEID,
 * 8192 Android/data folders. Every kind is allowed unless its bit has been cleared.
 */
public class PrivacyConfig {
    public static final PrivacyConfig instance = new PrivacyConfig();

    public int allowedMask = ~0;

    public static PrivacyConfig getInstance() {
        return instance;
    }

    /**
     * The same process-wide instance; the context is not needed to read the flags.
     */
    public static PrivacyConfig getInstance(Context context) {
        return instance;
    }

    public boolean isAllowed(int flag) {
        return (allowedMask & flag) != 0;
    }
}
