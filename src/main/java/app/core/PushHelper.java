package app.core;

import android.content.Context;
import android.os.Bundle;

/**
 * Start of the push channel of the app's service. The app ships no push service (no push SDK
 * and no push server), so starting registers nothing and only logs that no channel exists;
 * notifications come from the service's own checks.
 */
public final class PushHelper {

    private PushHelper() {
    }

    public static void start(Context context, int flags, Bundle extras) {
        AppLogger.log("M_TAG_UPUSH", "no push channel, flags=" + flags);
    }
}
