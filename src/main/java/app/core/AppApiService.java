package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ApiService cache kept in the app's preferences, so entries outlive the process. An unknown key
 * gives null.
 */
public class AppApiService implements ApiService {
    public static final String PREFS_NAME = "api_service_cache";

    public final SharedPreferences prefs;

    public AppApiService(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, CacheValue value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value.data).apply();
        }
    }

    @Override
    public CacheValue get(String key) {
        String data = prefs.getString(key, null);
        return data == null ? null : new CacheValue(data);
    }
}
