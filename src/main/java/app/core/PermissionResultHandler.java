/*
 * Receives the outcome of a PermissionLite multi-permission request and turns it into a
 * PermissionGrantedCallback call. Granted results notify the callback at once. Permanently denied
 * permissions open the system permission settings when openSettings is set, with a
 * SettingsReturnListener that re-checks them on return. Plain denials are ignored.
 */
package app.core;

import android.content.Context;

import app.core.PermissionHelper.PermissionGrantedCallback;

import mobi.melvono.permissionsdk.Permission;
import mobi.melvono.permissionsdk.PermissionLite;
import mobi.melvono.permissionsdk.PermissionMulitResponse;

/**
 * 权限结果处理
 */
public class PermissionResultHandler implements PermissionMulitResponse {
    /**
     * Package-private so SettingsReturnListener can read it after returning from settings; it may
     * be null.
     */
    final PermissionGrantedCallback callback;
    private final boolean openSettings;
    private final Context context;
    
    public PermissionResultHandler(PermissionGrantedCallback callback, boolean openSettings, final Context context) {
        this.callback = callback;
        this.openSettings = openSettings;
        this.context = context;
    }

    /**
     * 权限检查通过了
     */
    @Override
    public void onPermissionsGranted(String[] arg0) {
        // 权限请求成功
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 权限检查不通过，点击了不再提示
     */
    @Override
    public void onPermissionsNoAgain(final String[] deniedPermissions) {
        // 将权限改为了不再提醒，引导用户到设置授权
        if (deniedPermissions != null && deniedPermissions.length > 0 && openSettings) {
            // Passes this handler so the listener can later reach callback and notifyIfAllGranted.
            PermissionLite.getInstance().startPermissionSettings(context, deniedPermissions, new SettingsReturnListener(this));
        }
    }

    /**
     * 权限检查不通过
     */
    @Override
    public void onPermissionsDenied(String[] arg0) {
        
    }
    
    /**
     * Null entries are skipped, so an array containing only nulls counts as all granted. callback
     * must be non-null; the caller checks it.
     */
    final void notifyIfAllGranted(Permission[] permissions, PermissionGrantedCallback callback) {
        boolean allGranted = true;
        for (Permission permission : permissions) {
            if (permission != null && !permission.isGranted()) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.onGranted();
        }
    }
    
}
