/*
 * Reads and writes string settings through AntiSpamStore, passing true as the extra argument to
 * both calls. Any Throwable is reported to ErrorReporter instead of propagating.
 */
package app.core;

import android.text.TextUtils;

/**
 * 设置存储
 */
public class SettingsStore {

    private AntiSpamStore prefs;

    public SettingsStore(AntiSpamStore prefs) {
        this.prefs = prefs;
    }

    /**
     * 获取
     */
    public String getString(String setting, String defVal) {
        try {
            String val = prefs.getString(setting, "", true);
            // A stored empty string counts as absent, so defVal is returned both for missing and
            // for empty settings.
            if (TextUtils.isEmpty(val)) {
                return defVal;
            } else {
                return val;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return defVal;
    }

    /**
     * 设置
     */
    public boolean putString(String setting, String value) {
        try {
            // Null or empty values are refused with false, so this method cannot clear a setting.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            prefs.putString(setting, value, true);
            return true;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return false;
    }

}
