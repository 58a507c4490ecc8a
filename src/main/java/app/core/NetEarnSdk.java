package app.core;

import android.content.Context;

/**
 * Start of the earning (coin task) SDK. No earning server is reached in this build: the SDK
 * starts with no user signed in and no position configs, so every coin position stays closed.
 */
public class NetEarnSdk {
    public static Context appContext;
    public static volatile boolean initialized = false;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        initialized = true;
    }
}
