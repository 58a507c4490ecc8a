package app.core;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the phone is set to, as the locale config texts are looked up by.
 */
public final class LanguageUtils {

    public static Locale getCurrentLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return locale != null ? locale : Locale.getDefault();
    }
}
