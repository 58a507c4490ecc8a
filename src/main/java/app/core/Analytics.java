package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.Map;

import mobid.anasutil.anay.lited.AnalyticsSdk;

/**
 * Event reporting for the app's pages, windows and buttons: each one is written to the log under
 * {@link #TAG} with the app name, the event id and its parameter, and handed to the analytics SDK,
 * which stores it in the stats database for upload. An event with an empty id is dropped.
 */
public final class Analytics {

    public static final String TAG = "Analytics";

    /**
     * Set by MyApp from the app's name resource before any event is sent.
     */
    public static String appName;

    private Analytics() {
    }

    // ---- events with no parameter ----

    public static void onEvent(String event) {
        send(event, null, null);
    }

    public static void logEvent(String event) {
        send(event, null, null);
    }

    public static void trackEvent(String event) {
        send(event, null, null);
    }

    public static void reportEvent(String event) {
        send(event, null, null);
    }

    public static void report(String event) {
        send(event, null, null);
    }

    public static void onSimpleEvent(String event) {
        send(event, null, null);
    }

    public static void logSimpleEvent(String event) {
        send(event, null, null);
    }

    public static void reportSimpleEvent(String event) {
        send(event, null, null);
    }

    public static void onNoticeEvent(String event) {
        send(event, null, null);
    }

    public static void trackAction(String event) {
        send(event, null, null);
    }

    public static void trackClick(String event) {
        send(event, null, null);
    }

    public static void trackShow(String event) {
        send(event, null, null);
    }

    public static void logScreenEvent(String screen) {
        send(screen, null, null);
    }

    public static void trackPage(String page) {
        send(page, null, null);
    }

    public static void trackPageOpen(String page) {
        send(page, null, null);
    }

    public static void trackPageLeave(String page) {
        send(page, null, null);
    }

    // ---- events with one key/value parameter ----

    public static void onEvent(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void logEvent(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void logEventWithParam(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void logEventWithParams(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void reportEvent(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void track(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void trackAction(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void trackEvent(String event, Pair<String, String> param) {
        send(event, param);
    }

    public static void trackPageEvent(String event, Pair<String, String> param) {
        send(event, param);
    }

    // ---- events with one value ----

    public static void onEvent(String event, String value) {
        send(event, null, value);
    }

    public static void logEvent(String event, String value) {
        send(event, null, value);
    }

    public static void logEventValue(String event, String value) {
        send(event, null, value);
    }

    public static void trackValue(String event, String value) {
        send(event, null, value);
    }

    public static void trackDuration(String event, String value) {
        send(event, null, value);
    }

    /**
     * An event with a label and a numeric value; either may be null.
     */
    public static void trackEvent(String event, String label, Long value) {
        send(event, label, value == null ? null : String.valueOf(value));
    }

    /**
     * An event with a label, a value and extra parameters; any of them may be null.
     */
    public static void trackEvent(String event, String label, String value, Map<String, String> params) {
        send(event, label, join(value, params));
    }

    public static void trackAction(String event, String label, String value, Map<String, String> params) {
        send(event, label, join(value, params));
    }

    /**
     * A user property (for example the version of the config in use): logged like an event
     * named "property".
     */
    public static void setProperty(Context context, String name, String value) {
        send("property", name, value);
    }

    private static String join(String value, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return value;
        }
        return value == null ? params.toString() : value + " " + params;
    }

    private static void send(String event, Pair<String, String> param) {
        if (param == null) {
            send(event, null, null);
        } else {
            send(event, param.first, param.second);
        }
    }

    private static void send(String event, String key, String value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (appName != null) {
            sb.append('[').append(appName).append("] ");
        }
        sb.append(event);
        if (key != null) {
            sb.append(' ').append(key).append('=').append(value);
        } else if (value != null) {
            sb.append(' ').append(value);
        }
        Log.i(TAG, sb.toString());
        AnalyticsSdk.sendEvent("app", event, key, null, value, null);
    }
}
