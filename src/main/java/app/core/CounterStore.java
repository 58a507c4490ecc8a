package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.melvono.base.ComponentHolder;

/**
 * Counters kept by key across app starts (0 for a key never saved, or while no context is known).
 */
public class CounterStore {
    public static final String PREFS = "mediation_counters";

    public static long load(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(String.valueOf(key), 0);
    }

    public static void save(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(String.valueOf(key), value).apply();
        }
    }

    static SharedPreferences prefs() {
        Context context = ComponentHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
