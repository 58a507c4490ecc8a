// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// An image of a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && imageUrl.length() > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
