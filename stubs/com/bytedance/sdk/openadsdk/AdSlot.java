// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// An ad request: placement id and the wanted size and count.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final boolean supportDeepLink;
    public final float expressWidth;
    public final float expressHeight;
    public final int adCount;
    public final int downloadType;

    public AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.supportDeepLink = builder.supportDeepLink;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.adCount = builder.adCount;
        this.downloadType = builder.downloadType;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        public String codeId;
        public boolean supportDeepLink;
        public float expressWidth;
        public float expressHeight;
        public int adCount = 1;
        public int downloadType = 1;
        public int imageWidth;
        public int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.supportDeepLink = support;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        /**
         * The image size stays on the builder: the built slot in this stub drops it, unlike the
         * SDK's AdSlot, which carries it into the request.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
