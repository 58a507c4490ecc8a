// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served: a content/ad scene id.
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        public final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
