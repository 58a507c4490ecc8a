/*
 * Writes boolean flags to the shared preferences file from SharedPrefs. Each write uses apply, so
 * readers see it at once while the save to disk runs in the background.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Flags of the app's shared preferences file (see {@link SharedPrefs}).
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }
}
