package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in shared preferences; the flag picks the private store ("secure") or the plain
 * one.
 */
public class AntiSpamStore {
    public final SharedPreferences plain;
    public final SharedPreferences secure;

    public AntiSpamStore(Context context) {
        plain = context.getSharedPreferences("anti_spam_settings", Context.MODE_PRIVATE);
        secure = context.getSharedPreferences("anti_spam_settings_secure", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue, boolean secureStore) {
        return (secureStore ? secure : plain).getString(key, defValue);
    }

    public void putString(String key, String value, boolean secureStore) {
        (secureStore ? secure : plain).edit().putString(key, value).apply();
    }
}
