/*
 * Encrypts a JSON string with AntiSpamCipher and posts it as the "data" field of a JSON body. The
 * URL is ApiConfig's base URL plus its endpoint, with QueryBuilder's parameters added as a query
 * string. Any exception goes to ErrorLogger instead of being thrown.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class ReportSender {
    public static void sendReport(String jsonData, Context context) {

        try {
            String baseUrl = ApiConfig.baseUrl + ApiConfig.endpoint;
            String paramsString = QueryBuilder.build(context);

            String requestUrl;
            // With empty parameters no "?" is appended.
            if (!TextUtils.isEmpty(paramsString)) {
                requestUrl = baseUrl + "?" + paramsString;
            } else {
                requestUrl = baseUrl;
            }

            // Empty input returns before any encryption or request, although the URL has already
            // been built.
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }

            AntiSpamCipher cipher = new AntiSpamCipher(context);
            JSONObject requestBody = new JSONObject();

            String encryptedData = cipher.encrypt(jsonData);
            // If encryption yields an empty string, an empty body "{}" is still posted.
            if (!TextUtils.isEmpty(encryptedData)) {
                requestBody.put("data", encryptedData);
            }

            HttpClient httpClient = new HttpClient(context, null);
            // getBytes without arguments encodes the body in the platform's default charset.
            httpClient.post(requestUrl, requestBody.toString().getBytes());

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
