package app.core;

import android.graphics.Typeface;

/**
 * Typefaces of the cleaning pages: a condensed bold face for the big numbers (percentages,
 * temperatures, sizes) and the system face for text. The app ships no font files, so both are
 * system families.
 */
public final class FontHelper {

    private static Typeface numberTypeface;

    private FontHelper() {
    }

    /** Face of the big numbers. */
    public static synchronized Typeface getNumberTypeface() {
        if (numberTypeface == null) {
            numberTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return numberTypeface;
    }

    public static Typeface getTypeface() {
        return getNumberTypeface();
    }

    public static Typeface getDefaultTypeface() {
        return getNumberTypeface();
    }

    /** Face of plain text. */
    public static Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }
}
