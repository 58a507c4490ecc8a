/*
 * Reads the values saved for the learning caches from the "ad_learning_store" preferences file: a
 * timestamp under "time_" plus the key, and a counter map under "map_" plus the key, stored as a
 * JSON object. Both readers go through prefs() and fall back to an empty result when no app
 * context is set.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Stored values behind the in-memory caches: a time per key and a map of counters per key, kept
 * in shared preferences.
 */
public final class AdLearningStore {
    public static final String PREFS = "ad_learning_store";

    private AdLearningStore() {
    }

    /**
     * Null while AppContext has no context, so every reader must check for null first.
     */
    public static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when there is no context or nothing is stored, so callers cannot tell a missing
     * time from time zero.
     */
    public static long loadTimestamp(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong("time_" + key, 0L);
    }

    /**
     * Null when there is no context, no stored string, or JSON that fails to parse; stored
     * {"a":2,"b":5} yields a=2, b=5.
     */
    public static HashMap<String, Integer> loadMap(String key) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString("map_" + key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Integer> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // optInt turns a value that is not a number into 0 rather than failing the whole
                // map.
                map.put(name, object.optInt(name));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
