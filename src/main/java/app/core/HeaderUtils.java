package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers of a request to the app's own config server (PhpRequestBody, set in place of the
 * request's headers by QueryParamInterceptor): the app id, the time in seconds, and a signature,
 * the MD5 hex of content + timestamp + key. The id and key come from ApiConfig's settings.
 */
public final class HeaderUtils {

    private HeaderUtils() {
    }

    public static Map<String, String> build(ApiConfig config, String content) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String appId = config.appId == null ? "" : config.appId;
        String appKey = config.appKey == null ? "" : config.appKey;
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("appid", appId);
        headers.put("timestamp", timestamp);
        headers.put("sign", md5Hex((content == null ? "" : content) + timestamp + appKey));
        return headers;
    }

    /**
     * 32 lowercase hex characters of the MD5 of the text's UTF-8 bytes.
     */
    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
