/*
 * Tells whether the app may draw overlays, depending on API level. From 19 to 22 it reads the app
 * op through reflection, from 23 up it asks Settings.canDrawOverlays, and below 19 it answers
 * true.
 */
package mobi.melvono.permissionguide;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PermissionUtil {
    public static boolean canDrawOverlay(Context context) {
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager appOps = (AppOpsManager)appContext.getSystemService("appops");
                // checkOpNoThrow(int, int, String) is hidden on these versions; op 24 is the overlay op
                Method m = AppOpsManager.class.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                m.setAccessible(true);
                // Binder.getCallingUid returns the app's own uid unless this runs inside an
                // incoming binder call. Only a mode of 0 counts as allowed.
                return ((Integer)m.invoke(appOps, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), appContext.getPackageName()})).intValue() == 0;
            } catch (Exception e) {
                e.printStackTrace();
                // A reflection failure answers true, so WindowGuide still goes on to try adding
                // its window.
                return true;
            }
        } else {
            return Build.VERSION.SDK_INT < 23?true:Settings.canDrawOverlays(appContext);
        }
    }
}
