/*
 * Builds one error-level log line from up to three optional strings, adding each non-empty one
 * with its runtime class name; logData fills only the last slot.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

public class DataReportLog {

    /**
     * Public and non-final, so a caller can change the tag for every later log line.
     */
    public static String LOG_TAG = "AD_BIZ";

    public static void logData(String data) {
        logDataTriple(null, null, data);
    }

    public static void logDataTriple(String middle, String key, String value) {
        String log = "==dataReport==";

        if (!TextUtils.isEmpty(middle)) {
            log = log + "===" + middle.getClass().getSimpleName() + ":==" + middle;
        }

        if (!TextUtils.isEmpty(key)) {
            log = log + ",==" + key.getClass().getSimpleName() + "==" + key;
        }

        if (!TextUtils.isEmpty(value)) {
            log = log + ",==" + value.getClass().getSimpleName() + "==" + value;
        }

        Log.e(LOG_TAG, log);

    }
}
