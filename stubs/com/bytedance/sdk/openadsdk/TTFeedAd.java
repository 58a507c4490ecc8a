// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// A loaded feed ad (never delivered by this stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
