/*
 * Turns response headers into the values a caller needs. parseCharset picks the body's charset,
 * and parseCacheHeaders builds a cache entry from the body and headers, taking expiry times from
 * Cache-Control or from Date and Expires through parseDate and parseLong. Unreadable numbers and
 * dates count as 0 instead of failing.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the charset and the caching headers (Date, Cache-Control, Expires, Last-Modified, ETag) of
 * HTTP responses.
 */
public class HttpHeaderParser {
    public static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    public static final String RFC1123_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * The charset of Content-Type, or ISO-8859-1 (HTTP's default).
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            // Parameters follow the media type after ";", so index 0 is skipped; "text/html;
            // charset=UTF-8" gives "UTF-8", returned as written.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CONTENT_CHARSET;
    }

    /**
     * The cache entry of the response, or null when it must not be cached (no-cache, no-store).
     */
    public static ResponseDelivery.Listener parseCacheHeaders(NetworkResponse response) {
        // Expiry times are counted from this reading of the device clock, not from the server's
        // Date.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        if (headers == null) {
            return null;
        }
        long serverDate = parseDate(headers.get("Date"));
        long lastModified = parseDate(headers.get("Last-Modified"));
        long serverExpires = parseDate(headers.get("Expires"));
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                // Either directive ends the parse at once with null, whatever tokens follow it.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    // The substring offsets are the lengths of "max-age=" (8) and
                    // "stale-while-revalidate=" (23).
                    maxAge = parseLong(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    staleWhileRevalidate = parseLong(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        long softExpire = 0;
        long finalExpire = 0;
        // max-age=60 with stale-while-revalidate=30 gives softTtl now+60000 and ttl now+90000, and
        // must-revalidate makes ttl equal softTtl. Cache-Control without max-age gives softTtl =
        // now, so the entry is already soft-expired.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }
        ResponseDelivery.Listener entry = new ResponseDelivery.Listener();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An RFC 1123 date in ms, or 0.
     */
    public static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat keeps parse state and
            // is not thread-safe. Locale.US reads English day and month names whatever the device
            // locale is.
            SimpleDateFormat format = new SimpleDateFormat(RFC1123_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
