/*
 * Turns the active network into a label: getNetworkStatus reads the ConnectivityManager's active
 * NetworkInfo, and for mobile data mobileGeneration maps the TelephonyManager subtype to a
 * generation name that gets "网络" appended.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the phone is on now, with a text to show for it.
 */
public class NetworkStatus {

    /**
     * Holds only the text; each call builds a new Info.
     */
    public static class Info {
        public final String text;

        public Info(String text) {
            this.text = text;
        }
    }

    /**
     * A null context, a missing service, no active network or one not yet connected all give the
     * no-connection text; types other than Wi-Fi and mobile, such as ethernet, give the generic
     * connected text.
     */
    public static Info getNetworkStatus(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new Info("无网络连接");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new Info("WIFI网络");
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return new Info(mobileGeneration(info.getSubtype()) + "网络");
        }
        return new Info("已连接网络");
    }

    /**
     * Example: NETWORK_TYPE_LTE gives "4G", so the label is "4G网络"; a subtype not listed,
     * including NETWORK_TYPE_UNKNOWN, gives "移动" and the label "移动网络".
     */
    public static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "移动";
        }
    }
}
