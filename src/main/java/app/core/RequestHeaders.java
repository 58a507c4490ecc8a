/*
 * Builds the header map for an API request: version and key headers, app details, and an MD5 of
 * the request body. It then adds an Ass-signature computed over every header that starts with
 * "Ass-". Signing sorts those headers by key, URL-encodes them into a query string, appends a
 * fixed signing string and hashes the result with MD5.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RequestHeaders {

    public static Map<String, String> buildHeaders(Context context, String docu) {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Ass-apiver", "3");
        headers.put("Ass-appver", String.valueOf(AppInfoHelper.getInstance(context).getVersionCode()));
        headers.put("Ass-accesskey", "YOUR_ACCESS_KEY");

        // Ass-packagename is only sent for api version 0.3 and later
        double dApiVer = Double.parseDouble("3");
        // The parsed value is 3, so this condition holds and the package name is sent whenever it
        // is non-empty.
        if (dApiVer >= 0.3) {
            String pkg = AppInfoHelper.getInstance(context).getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                headers.put("Ass-packagename", pkg);
            }
        }

        String deviceId = AppInfoHelper.getInstance(context).getAppName();
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("Ass-deviceid", deviceId);
        }

        String content_md5 = Md5Util2.md5HexPadded(docu);
        if (content_md5 != null && content_md5.length() > 0) {
            headers.put("Ass-contentmd5", content_md5);
        }

        // Signing must come last so that every header added above is covered; it writes
        // Ass-signature into this same map.
        signHeaders(headers);

        return headers;
    }


    /**
     * @return the parameters sorted by key as an url-encoded query string, followed by the signing secret
     */
    public static String encodeParams(Map<String, String> argsMap) {
        // TreeMap orders keys lexicographically, so the signed string does not depend on HashMap
        // order; e.g. {Ass-b="x y", Ass-a="1"} gives "Ass-a=1&Ass-b=x+y&" before the appended
        // string.
        Map params = new TreeMap(argsMap);
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
                final String encodedName = URLEncoder.encode(entry.getKey(), "UTF-8");
                final String value = entry.getValue();
                final String encodedValue = URLEncoder.encode(value, "UTF-8");
                result.append(encodedName);
                result.append('=');
                result.append(encodedValue);
                result.append('&');
            }
            result.append("YOUR_SIGNING_SECRET");
            return result.toString();
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("Encoding not supported: UTF-8", ex);
        }
    }

    public static Map<String, String> signHeaders(Map<String, String> headers) {

        Map<String, String> serverParams = new HashMap<String, String>();

        for (String key : headers.keySet()) {
            if (key.startsWith("Ass-")) {
                String val = headers.get(key);
                Logger2.log(new Object[]{"RequestHeadersBuilder", key + "===" + val});

                serverParams.put(key, val);
            }
        }

        // The signature is put into the map only after this string is built, so it is not part of
        // its own input; a map that already held an Ass-signature would have it included.
        String signSource = encodeParams(serverParams);
        String sign = Md5Util2.md5Hex(signSource);
        Logger2.log(new Object[]{"RequestHeadersBuilder", sign});
        headers.put("Ass-signature", sign);
        return headers;
    }

}
