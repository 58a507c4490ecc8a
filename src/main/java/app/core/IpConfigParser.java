package app.core;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the bundled ip list (assets/ip.json), a JSON array of strings, into an array.
 */
public final class IpConfigParser {

    public static String[] parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        String[] result = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.getString(i);
        }
        return result;
    }
}
