/*
 * Tells whether a single named permission is held for a context.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.support.annotation.NonNull;

public interface PermissionChecker {
    boolean check(@NonNull Context context, @NonNull String permission);
}
