package app.core;

import android.content.Context;

/**
 * Page events of the app manager, and the context its package queries run on.
 */
public class EventTracker {

    /** The application context the installed-package lookups of the APK page use. */
    public static Context packageFilter = AppContext.getContext();

    public static void track(String event) {
        Analytics.onEvent(event);
    }
}
