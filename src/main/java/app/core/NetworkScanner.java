package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The network checks of the virus scan, read each time getRisks is called: a proxy set for the
 * traffic, a VPN, and a connection that is neither Wi-Fi nor mobile data. getResults gives the
 * ones that are risks.
 */
public class NetworkScanner {

    public static final NetworkScanner instance = new NetworkScanner();

    public List<RiskItem> risks = new ArrayList<>();

    public static NetworkScanner getInstance() {
        return instance;
    }

    public List<RiskItem> getRisks() {
        Context context = AppContext.getContext();
        risks = new ArrayList<>();
        risks.add(new RiskItem("网络代理可能劫持流量", !TextUtils.isEmpty(System.getProperty("http.proxyHost"))));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null || cm.getActiveNetwork() == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        risks.add(new RiskItem("VPN连接可能泄露数据", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)));
        risks.add(new RiskItem("未知类型的网络连接", caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)));
        return risks;
    }

    public ArrayList<RiskItem> getResults() {
        ArrayList<RiskItem> results = new ArrayList<>();
        for (RiskItem risk : risks) {
            if (risk.dangerous) {
                results.add(risk);
            }
        }
        return results;
    }
}
