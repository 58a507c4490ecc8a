/*
 * Checks one permission for a context. Below API 23 it answers true, since runtime grants start
 * there; otherwise it requires a check result of 0.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class RuntimePermissionChecker implements PermissionChecker {
    public RuntimePermissionChecker() {
    }

    @Override
    public boolean check(@NonNull Context context, @NonNull String permission) {
        return Build.VERSION.SDK_INT < 23?true:ContextCompat.checkSelfPermission(context, permission) == 0;
    }
}
