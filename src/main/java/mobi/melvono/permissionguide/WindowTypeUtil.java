/*
 * Picks the window type constant for the guide window by API level, and logs the choice: one value
 * below 19, another from 26 up, another for 25, and another for 19 to 24.
 */
package mobi.melvono.permissionguide;

import android.os.Build;
import android.util.Log;

public class WindowTypeUtil {
    public WindowTypeUtil() {
    }

    public static int getWindowType() {
        int windowType;
        if(Build.VERSION.SDK_INT < 19) {
            windowType = 2003;
        } else if(Build.VERSION.SDK_INT >= 26) {
            windowType = 2038;
        } else if(Build.VERSION.SDK_INT > 24) {
            windowType = 2002;
        } else {
            windowType = 2005;
        }

        Log.i("AndroidWindowType", "Current Phone VERSION " + Build.VERSION.SDK_INT + " __>" + windowType);
        return windowType;
    }
}
