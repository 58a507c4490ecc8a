// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// The ad manager: makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
