package app.core;

import android.util.Pair;

/**
 * Reports a tap as an analytics event with one key/value parameter, e.g. ("window_click_btn",
 * "welfare_sign_window_click_btn", "sign_close").
 */
public class ClickTracker {
    public static final ClickTracker INSTANCE = new ClickTracker();

    public void track(String event, String key, String value) {
        Analytics.trackEvent(event, Pair.create(key, value));
    }
}
