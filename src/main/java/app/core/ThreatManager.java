package app.core;

import android.content.Context;

/**
 * The threats found by the last virus scan, as the result page shows them.
 */
public class ThreatManager {

    /** The scan keeps its dangerous count under this key of the virus_clean_pref preferences. */
    public static final String PREFS_NAME = "virus_clean_pref";
    public static final String KEY_DANGEROUS_COUNT = "key_dangerous_count";

    /**
     * The dangerous items the last virus scan found; 0 before any scan.
     */
    public static int getThreatCount() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_DANGEROUS_COUNT, 0);
    }
}
