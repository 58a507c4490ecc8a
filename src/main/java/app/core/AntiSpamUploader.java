/*
 * Sends a device report, encoded by AntiSpamCipher, to the upload endpoint and stores the server's
 * reply. run builds the URL and body and posts them. handleResponse checks the result flag, passes
 * the nested reply through the cipher, and parses it. It then either saves the parsed result with
 * the raw response or only records the current time.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AntiSpamUploader implements Runnable {
    public Context context;

    public AntiSpamUploader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Every exception, from the network or from JSON, is swallowed here, so a failed upload
        // stores nothing.
        try {
            String url = ApiConfig.BASE_URL + ApiConfig.UPLOAD_PATH;
            String params = DeviceInfo.buildQuery(context);
            if (!TextUtils.isEmpty(params)) {
                url += "?" + params;
            }
            JSONObject json = new JSONObject();
            JSONObject data = DeviceInfo.buildPayload(context);
            // With no payload the body is still posted, as "{}".
            if (data != null) {
                AntiSpamCipher cipher = new AntiSpamCipher(context);
                json.put("data", cipher.encrypt(data.toString()));
            }
            HttpClient client = new HttpClient(context, null);
            String response = client.post(url, json.toString().getBytes());
            handleResponse(response);
        } catch (Exception e) {
        }
    }

    public final void handleResponse(String content) {
        try {
            JSONObject jo = new JSONObject(content);

            int result = jo.optInt("result", 0);
            // A result other than 1, or a missing flag read as 0, stops before anything is stored.
            if (result != 1) {
                return;
            }
            String result_data = jo.getString("antispamSdkRsp");
            AntiSpamCipher cipher = new AntiSpamCipher(context);
            String json_antispam = cipher.handleResponse(result_data);
            if(TextUtils.isEmpty(json_antispam)){
                return;
            }

            AntiSpamResult as = AntiSpamParser.parse(json_antispam);
            AntiSpamStore store = new AntiSpamStore(context);
            if (as != null) {
                store.save(content, as);
            } else {
                // A reply the parser turns into null still refreshes the stored time to now.
                store.updateTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
        }
    }
}
