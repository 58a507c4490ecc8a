// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// Start options: the app id and name.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public final String appId;
    public final String appName;

    public TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public static class Builder {
        public String appId;
        public String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
