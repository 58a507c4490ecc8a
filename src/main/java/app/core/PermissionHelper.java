/*
 * Process-wide singleton that checks and requests runtime permissions through PermissionLite.
 * requestPermissionsWithDialog first asks PermissionLite. If permissions are missing, it shows one
 * PermissionDialog at a time, and confirming the dialog calls requestMissingPermissions. That
 * method narrows the list to the permissions ContextCompat reports as not granted and hands the
 * request to a PermissionResultHandler, which may send the user to system settings. The
 * dialogShowing flag is the only state shared across calls.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.permissionsdk.PermissionLite;

/**
 * 权限辅助类
 */
public class PermissionHelper {
    
    /**
     * Prevents dialogs from stacking; it is set after show() and cleared by both dialog listener
     * callbacks.
     */
    private boolean dialogShowing = false;
    private static PermissionHelper instance;
    
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }
    
    /**
     * 请求权限
     * @param context
     * @param permissions
     * @return 当前权限是否允许访问
     */
    public boolean requestPermissions(Context context, String[] permissions) {
        // Passes no listener, so only the returned boolean reports the outcome. Any exception is
        // treated as granted (returns true), letting callers proceed.
        try {
            return PermissionLite.getInstance().build(context, permissions).request(null);
        } catch (Exception e1) {
            e1.printStackTrace();
            return true;
        }
    }
    
    public interface PermissionGrantedCallback {
        void onGranted();
    }
    
    /**
     * 以对话框的形式请求权限
     * @param context
     * @param permissions
     * @param callback
     * @param titleId
     * @param messageId
     * @param positiveId
     * @param iconId
     */
    public void requestPermissionsWithDialog(final Context context, final String[] permissions, PermissionGrantedCallback callback, @StringRes int titleId, @StringRes int messageId, @StringRes int positiveId, @DrawableRes int iconId) {
        if (!requestPermissions(context, permissions)) {
            // A second call while the dialog is up is ignored, and its callback is not invoked.
            if (dialogShowing) {
                return;
            }
            PermissionDialog.Builder builder = new PermissionDialog.Builder(context);
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            builder.setPositiveText(positiveId);
            builder.setIcon(iconId);
            builder.setListener(new PermissionDialog.OnDialogListener() {
                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
                
                @Override
                public void onConfirm() {
                    dialogShowing = false;
                    // openSettings is true here, so permissions denied with "don't ask again" lead
                    // to the system settings screen.
                    requestMissingPermissions(context, permissions, callback, true);
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialogShowing = true;
            return;
        }
        // Reached only when everything was already granted; the callback then runs synchronously
        // on the caller's thread.
        if (callback != null) {
            callback.onGranted();
        }
    }
    
    /**
     * 请求缺失权限
     * @param permissions
     */
    public void requestMissingPermissions(final Context context, String[] permissions, final PermissionGrantedCallback callback, final boolean openSettings) {
        // Only permissions that are still missing are re-requested. For example, with one
        // permission granted and another denied, only the denied one is passed on.
        List<String> aPermissions = new ArrayList<>();
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                aPermissions.add(permission);
            }
        }
        // When nothing is missing, the callback fires immediately and PermissionLite is not
        // called.
        if (aPermissions.size() == 0) {
            // 已拥有所有权限
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        permissions = aPermissions.toArray(new String[0]);
        
        PermissionLite.getInstance().build(context, permissions).request(new PermissionResultHandler(callback, openSettings, context));
    }
    
}
