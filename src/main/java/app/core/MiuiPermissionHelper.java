package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * MIUI asks for the overlay window in its own permission editor; the standard page is the
 * fallback when the editor cannot be opened.
 */
public class MiuiPermissionHelper extends PermissionHelper2 {

    @Override
    public void requestOverlayPermission(Context context, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            super.requestOverlayPermission(context, requestCode);
        }
    }
}
