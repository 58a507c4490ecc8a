/*
 * Forwards the permission states PermissionLite reports after the settings screen to the
 * PermissionResultHandler that opened it.
 */
package app.core;

import mobi.melvono.permissionsdk.Permission;
import mobi.melvono.permissionsdk.RequestListener;

/**
 * 设置返回监听器
 */
public class SettingsReturnListener implements RequestListener {
    @Override
    public void onPermissions(Permission[] permissions) {
        // Skips null or empty results and a handler without a callback, because notifyIfAllGranted
        // calls the callback without checking it.
        if (permissions != null && permissions.length > 0 && outer.callback != null) {
            outer.notifyIfAllGranted(permissions, outer.callback);
        }
    }

    private PermissionResultHandler outer;

    public SettingsReturnListener(PermissionResultHandler outer) {
        this.outer = outer;
    }
}
