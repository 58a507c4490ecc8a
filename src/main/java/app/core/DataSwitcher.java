package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Mobile data of the floating-ball panel: whether a SIM is in, whether data is on, and switching
 * it, which only older systems allow an app to do.
 */
public class DataSwitcher {

    public static final DataSwitcher instance = new DataSwitcher();

    public static DataSwitcher getInstance() {
        return instance;
    }

    public TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean hasSimCard() {
        TelephonyManager telephony = telephony();
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isMobileDataEnabled() {
        TelephonyManager telephony = telephony();
        if (telephony == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephony.isDataEnabled();
            }
            Method method = telephony.getClass().getMethod("getDataEnabled");
            return (Boolean) method.invoke(telephony);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the switch was made. Systems from Android 5 on refuse it to ordinary apps, so
     * there it answers false and the caller shows data as it was.
     */
    public boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.invoke(connectivity, enabled);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
