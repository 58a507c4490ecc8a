// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Video options of template native ads.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy {
        WIFI,
        ALWAYS,
        NEVER
    }

    public final AutoPlayPolicy autoPlayPolicy;
    public final boolean autoPlayMuted;
    public final boolean detailPageMuted;

    public VideoOption2(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
        this.detailPageMuted = builder.detailPageMuted;
    }

    public static class Builder {
        public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;
        public boolean autoPlayMuted = true;
        public boolean detailPageMuted = false;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
