package app.core;

import java.util.Map;

/**
 * How a response may be kept for later requests of the same URL.
 */
public interface ResponseDelivery {

    /**
     * The cache entry of a response: its body, validators (etag, dates) and how long it stays
     * fresh (ttl) or usable while refreshing (softTtl), both as absolute times in ms.
     */
    class Listener {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
