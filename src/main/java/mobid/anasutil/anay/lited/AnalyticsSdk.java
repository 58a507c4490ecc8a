// The analytics SDK's event reporter (the app's own mobid.anasutil "lited" SDK, beside StatService).
// Each event is stored in the stats database (StatStore) on the stats thread; AnalyticsPolling
// then sends the stored events in batches to serverUrl.
package mobid.anasutil.anay.lited;

import android.content.Context;
import android.util.Log;

import com.vellaren.stats.BackgroundExecutor;
import com.vellaren.stats.StatStore;

import org.json.JSONObject;

import java.util.Map;

import app.core.AppContext;

public class AnalyticsSdk {
    public static final String TAG = "AnalyticsSdk";

    /** The stats server's upload address (system property "stats.server.url"); null sends nothing. */
    public static volatile String serverUrl = System.getProperty("stats.server.url");

    /**
     * Ad events go to the ad table with their params, but with no sub label or value.
     */
    public static void sendAdEvent(String platform, String action, String label, Map<String, String> params, String segmentId) {
        store(true, platform, event(platform, action, label, null, null, segmentId, params));
    }

    public static void sendEvent(String platform, String action, String label, String subLabel, String value, String segmentId) {
        store(false, platform, event(platform, action, label, subLabel, value, segmentId, null));
    }

    /**
     * The event name is stored in the action field; label and segment id are left out.
     */
    public static void sendAfEvent(String platform, String event, String subLabel, String value, Map<String, String> params) {
        store(false, platform, event(platform, event, null, subLabel, value, null, params));
    }

    /**
     * putOpt skips null values, so missing optional fields are absent from the JSON rather than
     * written as null. ts is the time the event was built, not the time of upload. Any failure
     * returns null, which store then drops.
     */
    static String event(String platform, String action, String label, String subLabel, String value,
                        String segmentId, Map<String, String> params) {
        try {
            JSONObject json = new JSONObject();
            json.put("platform", platform);
            json.put("action", action);
            json.putOpt("label", label);
            json.putOpt("sub_label", subLabel);
            json.putOpt("value", value);
            json.putOpt("segment_id", segmentId);
            if (params != null) {
                // The map's entries become the keys and values of a nested "params" object.
                json.put("params", new JSONObject(params));
            }
            json.put("ts", System.currentTimeMillis());
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns at once when there is no app context or the event could not be built. The database
     * write runs on BackgroundExecutor, so the caller does not wait on disk.
     */
    static void store(final boolean ad, final String platform, final String event) {
        final Context context = AppContext.getContext();
        if (context == null || event == null) {
            return;
        }
        Log.d(TAG, event);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatStore.StatDao dao = StatStore.getInstance(context);
                if (ad) {
                    dao.insertAd(event, platform);
                } else {
                    dao.insertEvent(event, platform);
                }
                // Called after every insert so that a newly stored event gets an upload alarm;
                // armOnce does nothing when one is already pending.
                AnalyticsPolling.armOnce(context);
            }
        });
    }
}
