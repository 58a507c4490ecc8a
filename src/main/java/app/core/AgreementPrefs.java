package app.core;

import android.content.SharedPreferences;

/**
 * Whether the user agreed to the user agreement, kept in the app's shared preferences file (see {@link SharedPrefs}).
 */
public final class AgreementPrefs {

    private AgreementPrefs() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
