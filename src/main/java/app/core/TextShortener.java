package app.core;

import android.text.TextUtils;

/**
 * Short display forms of long texts.
 */
public class TextShortener {
    public static final int MAX_LENGTH = 32;

    /**
     * A text longer than 32 characters keeps its first and last 15 characters around an ellipsis,
     * so the start of a path and the file name stay readable.
     */
    public static String shorten(String text) {
        if (TextUtils.isEmpty(text) || text.length() <= MAX_LENGTH) {
            return text;
        }
        int half = (MAX_LENGTH - 1) / 2;
        return text.substring(0, half) + "…" + text.substring(text.length() - half);
    }
}
