/*
 * Builds the set of package names a boost leaves alone. Three fixed system packages always go in.
 * When an app context is available, this app's package goes in too, along with every package that
 * answers the home intent and the package of the default input method. A failure while asking the
 * package manager or settings is logged, and the packages gathered up to that point are returned.
 * Each call builds a new set, so a name found twice appears once.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Packages a boost must never stop: this app, the system itself, the home screen and the
 * keyboard in use.
 */
public class WhiteListHelper {

    public static Set<String> getProtectedApps() {
        Set<String> apps = new HashSet<>();
        apps.add("android");
        apps.add("com.android.systemui");
        apps.add("com.android.phone");
        Context context = AppContext.getContext();
        // Without a context only the three fixed system packages come back.
        if (context == null) {
            return apps;
        }
        apps.add(context.getPackageName());
        try {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // Several launchers can be installed; each one that resolves the home intent is
            // protected.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
                apps.add(info.activityInfo.packageName);
            }
            String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (!TextUtils.isEmpty(ime)) {
                // "com.example.ime/.Service" names the package before the slash.
                apps.add(ime.split("/")[0]);
            }
        } catch (Exception e) {
            Logger2.log("WhiteListHelper", e.getMessage());
        }
        return apps;
    }
}
