// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served: the start options.
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final boolean showNotification;

    public SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.showNotification = builder.showNotification;
    }

    public static class Builder {
        public String appId;
        public boolean showNotification = true;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
