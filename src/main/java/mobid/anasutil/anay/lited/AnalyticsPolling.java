// The analytics SDK's upload driver (the app's own mobid.anasutil "lited" SDK, beside StatService):
// run by StatService on each polling alarm, it posts the stored events in batches to
// AnalyticsSdk.serverUrl, deletes the rows the server accepted and keeps the others for the next
// poll, then arms the next alarm.
package mobid.anasutil.anay.lited;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.vellaren.stats.StatPolling;
import com.vellaren.stats.StatStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import mobid.anasutil.anay.lited.log.LocalLog;

public class AnalyticsPolling extends StatPolling {

    /**
     * One minute in milliseconds: 60 × 1000 = 60000.
     */
    public static final long INTERVAL = 60 * 1000L;
    /**
     * At most 50 rows are read, sent and deleted per request; a smaller result means the table is
     * drained.
     */
    public static final int BATCH = 50;

    /**
     * Passed to schedulePolling and used again by armOnce to look the alarm up, so both must use
     * this same value.
     */
    public static final int REQUEST_CODE = 0x5354;

    /**
     * The class name is passed for StatService, which builds a driver from such a name with
     * Class.forName and newInstance. This class therefore relies on its implicit public
     * no-argument constructor.
     */
    static void schedule(Context context) {
        new AnalyticsPolling().schedulePolling(context, StatService.class, AnalyticsPolling.class.getName(), INTERVAL, REQUEST_CODE);
    }

    /** Arms the polling alarm unless one is already pending. */
    static void armOnce(Context context) {
        Intent alarm = new Intent("cored.stat.util.coded.analyticsPolling");
        // FLAG_NO_CREATE returns null instead of creating the PendingIntent, so a pending alarm is
        // detected without arming one. store calls this after every insert.
        if (PendingIntent.getBroadcast(context, REQUEST_CODE, alarm, PendingIntent.FLAG_NO_CREATE) == null) {
            schedule(context);
        }
    }

    @Override
    public void doPoll() {
        // The next alarm is armed after every poll, even when the upload fails or finds nothing,
        // so rows that were not sent wait for the next minute.
        upload();
        schedule(AppContext.getContext());
    }

    @Override
    public void handleAction(String action) {
        // Other actions only upload; unlike doPoll they arm no new alarm.
        upload();
    }

    void upload() {
        StatStore.StatDao dao = StatStore.getInstance(AppContext.getContext());
        String url = AnalyticsSdk.serverUrl;
        // Without a database or a server URL nothing is sent, and every row stays stored.
        if (dao == null || url == null) {
            return;
        }
        for (String table : new String[]{"event", "ad"}) {
            while (true) {
                List<Long> ids = new ArrayList<>();
                // The dao fills ids with the row ids of the returned events, and those ids drive
                // the delete below.
                List<String> events = "ad".equals(table) ? dao.getAdEvents(BATCH, ids, null) : dao.getEvents(BATCH, ids, null);
                // A failed post stops this table at once and leaves its rows for the next poll;
                // the next table is still tried.
                if (events == null || events.isEmpty() || !post(url, table, events)) {
                    break;
                }
                // Rows are deleted only after a 2xx answer. If the process dies between send and
                // delete, the rows are sent again rather than lost.
                dao.deleteRowsById(table, ids);
                // Example: 120 rows go out as 50, 50 and then 20, and the short batch of 20 ends
                // the loop. A table of exactly 100 rows needs a third query, which comes back
                // empty.
                if (events.size() < BATCH) {
                    break;
                }
            }
        }
    }

    static boolean post(String url, String table, List<String> events) {
        HttpURLConnection connection = null;
        try {
            JSONArray array = new JSONArray();
            for (String event : events) {
                // Each stored string is parsed back into an object, so "events" holds JSON objects
                // rather than quoted strings. A single malformed row throws, lands in the catch
                // and fails the whole batch.
                array.put(new JSONObject(event));
            }
            // Body shape: {"type":"event" or "ad","events":[...]}, so the server can tell the two
            // tables apart.
            byte[] body = new JSONObject().put("type", table).put("events", array).toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Only a 2xx status counts as accepted; any other status keeps the rows.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LocalLog.e("stat upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                // disconnect in finally releases the connection after success and after any
                // exception.
                connection.disconnect();
            }
        }
    }
}
