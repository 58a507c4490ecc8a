// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served. init keeps the options
// and reaches no server; the load manager gives empty content.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static SdkConfig config;
    public static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
