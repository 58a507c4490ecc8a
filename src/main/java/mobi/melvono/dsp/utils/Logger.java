/*
 * Logs under one tag only when PRODUCTION is false; with the default true, every method returns at
 * once. e and i format with String.format, while ii logs the text as given.
 */
package mobi.melvono.dsp.utils;

import android.util.Log;

public class Logger {
    public static String  tag        = "dsp-v1.0";
    public static  boolean PRODUCTION = true;

    public static void e(String message, Object... args) {
        if (PRODUCTION) {
            return;
        }
        Log.e(tag, String.format(message, args));

    }

    public static void ii(String str) {
        if (PRODUCTION) {
            return;
        }

        Log.i(tag, str);
    }

    public static void i(String message, Object... args) {
        if (PRODUCTION) {
            return;
        }
        Log.i(tag, String.format(message, args));
    }
}
