/*
 * Reads and writes single values in one private preferences file. The runtime type of the passed
 * value selects the typed getter or putter.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharePreferences工具类
 */
public class PrefsUtil {

	public static Object get(Context context, String key, Object defaultV) {

		SharedPreferences sp = context.getSharedPreferences(
				"green_walk_data",
                context.MODE_PRIVATE);

		// The default's type selects the getter: a default of 0 reads an int and 0L reads a long.
		// A default of any other type, including null, returns null.
		if (defaultV instanceof String) {
			return sp.getString(key, (String) defaultV);
		} else if (defaultV instanceof Integer) {
			return sp.getInt(key, (Integer) defaultV);
		} else if (defaultV instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultV);
		} else if (defaultV instanceof Float) {
			return sp.getFloat(key, (Float) defaultV);
		} else if (defaultV instanceof Long) {
			return sp.getLong(key, (Long) defaultV);
		} else {
			return null;
		}
	}
	
	
	public static void put(Context context, String key, Object defaultV) {

		SharedPreferences sp = context.getSharedPreferences(
				"green_walk_data",
                context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (defaultV instanceof String) {
			editor.putString(key, (String) defaultV);
		} else if (defaultV instanceof Integer) {
			editor.putInt(key, (Integer) defaultV);
		} else if (defaultV instanceof Boolean) {
			editor.putBoolean(key, (Boolean) defaultV);
		} else if (defaultV instanceof Float) {
			editor.putFloat(key, (Float) defaultV);
		} else if (defaultV instanceof Long) {
			editor.putLong(key, (Long) defaultV);
		} else {
			// Any other type is stored as its toString text, so a null value throws
			// NullPointerException here.
			editor.putString(key, defaultV.toString());
		}

		// apply updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}
}
