/*
 * Keeps the list as one preference string. getPackages splits it on ";" and skips empty pieces, so
 * "a;;b;" reads as [a, b]. addPackage and removePackage each read the list, change it and write
 * the whole joined string back, but only when something changed. All three methods lock on the
 * class, so two read-change-write sequences cannot interleave and lose an update.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's white list: packages a power saving leaves running, kept as one
 * ";"-separated string under "pre_key_user_whitelist".
 */
public class WhiteListStore {
    public static final String KEY = "pre_key_user_whitelist";
    public static final String SEPARATOR = ";";

    public static synchronized List<String> getPackages() {
        List<String> list = new ArrayList<>();
        String saved = PrefsUtils.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String pkg : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(pkg)) {
                    list.add(pkg);
                }
            }
        }
        return list;
    }

    public static synchronized void addPackage(String packageName) {
        // A null or empty name is ignored, and a name already present is not added twice.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        List<String> list = getPackages();
        if (!list.contains(packageName)) {
            list.add(packageName);
            PrefsUtils.put(KEY, TextUtils.join(SEPARATOR, list));
        }
    }

    public static synchronized void removePackage(String packageName) {
        List<String> list = getPackages();
        // When the name is not in the list, nothing is written.
        if (list.remove(packageName)) {
            PrefsUtils.put(KEY, TextUtils.join(SEPARATOR, list));
        }
    }
}
