/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss", giving an empty string if formatting
 * throws.
 */
package app.core;

import java.text.SimpleDateFormat;

public class TimeFormat {
    public static String formatTime(long time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        } catch (Exception e) {
            return "";
        }
    }
}
