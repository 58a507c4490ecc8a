package app.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Set;

/**
 * Packages a boost must leave alone besides the protected ones: the apps on the user's white list
 * and the current keyboard, as one ";"-separated string.
 */
public class ExcludedPackages {

    public static String get() {
        StringBuilder sb = new StringBuilder();
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        Set<String> white = context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
                .getStringSet("selected_app_name_set", null);
        if (white != null) {
            for (String pkg : white) {
                sb.append(pkg).append(';');
            }
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(ime)) {
            // "com.example.ime/.Service" -> "com.example.ime"
            int slash = ime.indexOf('/');
            sb.append(slash > 0 ? ime.substring(0, slash) : ime).append(';');
        }
        return sb.toString();
    }
}
