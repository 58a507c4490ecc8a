// Stand-in for the analytics SDK (mobid.anasutil "lited" event reporter), which is not served.
// It sends nothing anywhere: each event is only written to the log.
package mobid.anasutil.anay.lited;

import android.util.Log;

import java.util.Map;

public class AnalyticsSdk {
    public static final String TAG = "AnalyticsSdk";

    public static void sendAdEvent(String platform, String action, String label, Map<String, String> params, String segmentId) {
        Log.d(TAG, platform + " ad " + action + " " + label + " " + params);
    }

    public static void sendEvent(String platform, String action, String label, String subLabel, String value, String segmentId) {
        Log.d(TAG, platform + " " + action + " " + label + " " + subLabel + " " + value);
    }

    public static void sendAfEvent(String platform, String event, String subLabel, String value, Map<String, String> params) {
        Log.d(TAG, platform + " af " + event + " " + subLabel + " " + params);
    }
}
