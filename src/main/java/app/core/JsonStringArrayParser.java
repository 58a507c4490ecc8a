/*
 * Parses the text of a JSON array into a String array by wrapping it as the value of a key in an
 * object and reading that key back.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonStringArrayParser {

    /**
     * 将 JSON 数组字符串解析为字符串数组，解析失败时返回空数组
     */
    public static String[] parse (String stringArray) {
        // The unquoted key is accepted by the lenient org.json tokener; ["a",1] gives {"a", "1"}
        // because getString turns items into strings.
        String json = "{key:" + stringArray + "}";
        JSONArray jsonArray= null;
        try {
            jsonArray = ((JSONObject) new JSONTokener(json).nextValue()).getJSONArray("key");
            int length = jsonArray.length();
            String[] strings = new String[length];
            for (int index = 0; index < length; index ++) {
                String item = jsonArray.getString(index);
                strings[index] = item;
            }
            return strings;
        } catch (JSONException e) {
            // 解析失败时返回空数组
        }
        // A JSONException from any step ends here: null input becomes {key:null}, fails
        // getJSONArray, and yields an empty array.
        return new String[0];
    }
}
