// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// Start-up keeps the options and contacts nothing; the manager's loaders answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static final TTAdManager MANAGER = new TTAdManager();
    public static TTAdConfig config;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
