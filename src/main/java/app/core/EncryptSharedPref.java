package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values kept in a named preferences file: put stores a String, Integer, Long, Float or
 * Boolean under its key, get reads it back with the type of the default it is given (e.g. get(ctx,
 * "sp_sign", "sign_sp_count", 0) gives an Integer). Values are stored as given.
 */
public class EncryptSharedPref {
    public static final EncryptSharedPref instance = new EncryptSharedPref();

    public static EncryptSharedPref getInstance() {
        return instance;
    }

    public void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
