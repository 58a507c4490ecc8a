/*
 * Holds SDK settings assembled through the nested Builder, whose setters return the builder for
 * chaining and whose build() copies every field into a new option object. Unset values default to
 * null for the host and app id, empty strings for pubKey and pubIv, false for adup and 0 for tid.
 */
package mobi.melvono.dsp.config;

public class AdConfigOption {
    public final String host;
    public final String appId;
    public final String pubKey;
    public final String pubIv;
    /**
     * Unlike the other fields this one is not final, so it can be changed after building.
     */
    public boolean adup = false;
    public final int tid;

    public AdConfigOption(Builder builder) {
        // The builder's adHost field becomes host here.
        this.host = builder.adHost;
        this.appId = builder.appId;
        this.pubKey = builder.pubKey;
        this.pubIv = builder.pubIv;
        this.adup = builder.adup;
        this.tid = builder.tid;
    }

    public static class Builder {
        public String adHost = null;
        public String appId = null;
        public String pubKey = "";
        public String pubIv = "";
        public boolean adup = false;
        public int tid;


        public AdConfigOption build() {
            return new AdConfigOption(this);
        }

        public Builder setAdHost(String adHost) {
            this.adHost = adHost;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        public Builder setPubIv(String pubIv) {
            this.pubIv = pubIv;
            return this;
        }

        public Builder setAdup(boolean adup) {
            this.adup = adup;
            return this;
        }

        public Builder setTid(int tid) {
            this.tid = tid;
            return this;
        }
    }
}
