/*
 * Reads network facts: whether a tunnel interface is up, the configured HTTP proxy as JSON, and
 * the active connection type. Each method catches its failures and returns a fallback value
 * instead of throwing.
 */
package app.core;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

public class NetworkUtils {

    /**
     * Returns 1 if any interface that is up and has at least one address is named tun0 or ppp0,
     * otherwise 0; a null enumeration or any Throwable also gives 0.
     */
    public static int hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> netInterfaces= NetworkInterface.getNetworkInterfaces();
            if(netInterfaces== null){
                return 0;
            }
            List<NetworkInterface> networkInterfaces = Collections.list(netInterfaces);
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName()))) {
                    return 1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static JSONObject getProxyInfo(Context context) {
        try {
            String host;
            int port;
            // From API 14 the proxy comes from the JVM system properties, below that from
            // android.net.Proxy for the context.
            boolean isLollipop = Build.VERSION.SDK_INT >= 14;
            if (isLollipop) {
                host = System.getProperty("http.proxyHost");
                String strPort = System.getProperty("http.proxyPort");
                // A missing port becomes -1; a non-numeric one throws NumberFormatException, which
                // is caught below so null is returned.
                port = Integer.parseInt(strPort == null ? "-1" : strPort);
            } else {
                host = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
            // The host goes in key h and the port in key p, only when both are set; otherwise null
            // is returned.
            if (!TextUtils.isEmpty(host) && port != -1) {
                JSONObject jSONObject = new JSONObject();

                jSONObject.put("h", host);
                jSONObject.put("p", port);
                return jSONObject;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * "wifi", "mobile", "none" when there is no active network, or "unknown" when it can't be read.
     */
    public static String getConnectionType(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like no active network, giving "none".
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
            return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (RuntimeException e) {
            return "unknown";
        }
    }
}
