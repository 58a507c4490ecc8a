/*
 * Checks a batch of permissions of a single kind and reports the outcome to a PermissionResponse
 * in one of three shapes. request validates the batch and stores the response. An already-granted
 * batch is reported as granted at once. Overlay, write-settings and usage-stats batches are
 * reported through the no-again callbacks. Any other batch is handed to PermissionActivity, which
 * reports back through onPermissions. The private dispatch helpers choose per-permission, grouped
 * or raw delivery from the response's runtime type.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.permissionsdk.Permission;
import mobi.melvono.permissionsdk.PermissionActivity;
import mobi.melvono.permissionsdk.PermissionMergeResponse;
import mobi.melvono.permissionsdk.PermissionMulitResponse;
import mobi.melvono.permissionsdk.PermissionOption;
import mobi.melvono.permissionsdk.PermissionRequest;
import mobi.melvono.permissionsdk.PermissionResponse;
import mobi.melvono.permissionsdk.PermissionSimpleResponse;
import mobi.melvono.permissionsdk.RequestListener;

public class PermissionRequestImpl implements PermissionRequest, RequestListener {

    public Context context;
    public String[] permissions;
    public PermissionResponse response;
    public PermissionOption option;


    public PermissionRequestImpl(@NonNull Context context, @NonNull String... permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    /**
     * Calls back once per permission and tests granted before denied before no-again. An entry
     * matching none of the three gets no callback.
     */
    private void dispatchSimple(final PermissionSimpleResponse simpleResponse, @NonNull Permission[] result) {
        ArrayUtil.forEach(result, new ItemConsumer<Permission>() {
            @Override
            public void accept(Permission object) {
                if (object.isGranted()) {
                    simpleResponse.onPermissionsGranted(object.getPermission());
                } else if (object.isDenied()) {
                    simpleResponse.onPermissionsDenied(object.getPermission());
                } else if (object.isNoAgain()) {
                    simpleResponse.onPermissionsNoAgain(object.getPermission());
                }
            }
        });
    }

    /**
     * Groups names by state and fires each callback only for a non-empty group, in the order
     * granted, denied, no-again. For example, CAMERA granted and RECORD_AUDIO denied produce
     * onPermissionsGranted([CAMERA]) and onPermissionsDenied([RECORD_AUDIO]), with no no-again
     * call.
     */
    private void dispatchMulti(PermissionMulitResponse mulitResponse, @NonNull Permission[] result) {
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        List<String> noAgainList = new ArrayList<>();
        for (Permission permission : result) {
            if (permission.isGranted()) {
                grantedList.add(permission.getPermission());
            } else if (permission.isDenied()) {
                deniedList.add(permission.getPermission());
            } else if (permission.isNoAgain()) {
                noAgainList.add(permission.getPermission());
            }
        }
        if (!grantedList.isEmpty()) {
            mulitResponse.onPermissionsGranted(grantedList.toArray(new String[]{}));
        }
        if (!deniedList.isEmpty()) {
            mulitResponse.onPermissionsDenied(deniedList.toArray(new String[]{}));
        }
        if (!noAgainList.isEmpty()) {
            mulitResponse.onPermissionsNoAgain(noAgainList.toArray(new String[]{}));
        }
    }

    /**
     * Passes the result array through untouched.
     */
    private void dispatchMerge(PermissionMergeResponse mergeResponse, @NonNull Permission[] result) {
        mergeResponse.onPermissions(result);
    }

    /**
     * Reports every name as granted in the shape the response expects. A response type outside the
     * three supported interfaces throws IllegalArgumentException.
     */
    private void dispatchGranted(@NonNull PermissionResponse response, @NonNull String[] result) {
        if (response instanceof PermissionSimpleResponse) {
            final PermissionSimpleResponse simpleResponse = (PermissionSimpleResponse) response;
            ArrayUtil.forEach(result, new ItemConsumer<String>() {
                @Override
                public void accept(String object) {
                    simpleResponse.onPermissionsGranted(object);
                }
            });
        } else if (response instanceof PermissionMulitResponse) {
            PermissionMulitResponse mulitResponse = (PermissionMulitResponse) response;
            mulitResponse.onPermissionsGranted(result);
        } else if (response instanceof PermissionMergeResponse) {
            PermissionMergeResponse mergeResponse = (PermissionMergeResponse) response;
            Permission[] permissions = new Permission[result.length];
            for (int i = 0; i < result.length; i += 1) {
                // Each name becomes a Permission with status code 0, the same code for every entry
                // in this path.
                permissions[i] = new Permission(result[i], 0);
            }
            mergeResponse.onPermissions(permissions);
        } else {
            throw new IllegalArgumentException("PermissionResponse error, unsupport this class");
        }
    }

    /**
     * Mirrors dispatchGranted through the no-again callbacks; the merge form builds each
     * Permission with status code 2.
     */
    private void dispatchNoAgain(@NonNull PermissionResponse response, @NonNull String[] result) {
        if (response instanceof PermissionSimpleResponse) {
            final PermissionSimpleResponse simpleResponse = (PermissionSimpleResponse) response;
            ArrayUtil.forEach(result, new ItemConsumer<String>() {
                @Override
                public void accept(String object) {
                    simpleResponse.onPermissionsNoAgain(object);
                }
            });
        } else if (response instanceof PermissionMulitResponse) {
            PermissionMulitResponse mulitResponse = (PermissionMulitResponse) response;
            mulitResponse.onPermissionsNoAgain(result);
        } else if (response instanceof PermissionMergeResponse) {
            PermissionMergeResponse mergeResponse = (PermissionMergeResponse) response;
            Permission[] permissions = new Permission[result.length];
            for (int i = 0; i < result.length; i += 1) {
                permissions[i] = new Permission(result[i], 2);
            }
            mergeResponse.onPermissions(permissions);
        } else {
            throw new IllegalArgumentException("PermissionResponse error, unsupport this class");
        }
    }

    @Override
    public void onPermissions(Permission[] result) {
        // With no stored response the results are dropped.
        if (response == null) {
            return;
        }
        // Dispatch follows the runtime type of the stored response; an unsupported type throws
        // here, after PermissionActivity has already returned.
        if (response instanceof PermissionSimpleResponse) {
            dispatchSimple((PermissionSimpleResponse) response, result);
        } else if (response instanceof PermissionMulitResponse) {
            dispatchMulti((PermissionMulitResponse) response, result);
        } else if (response instanceof PermissionMergeResponse) {
            dispatchMerge((PermissionMergeResponse) response, result);
        } else {
            throw new IllegalArgumentException("PermissionResponse error");
        }
    }

    @Override
    public boolean request(PermissionResponse response) {
        // Fails fast with NullPointerException when ArrayChecker reports the list empty.
        if (ArrayChecker.isEmpty(this.permissions)) {
            throw new NullPointerException("Permission Request must set permission");
        }
        // A batch that PermissionSplitter does not judge single-type is rejected before the
        // response is stored.
        PermissionSpec spec = PermissionSplitter.splitPermissions(permissions);
        if (!spec.isSingleType()) {
            throw new IllegalArgumentException("Permission Request must set the same type permission.");
        }
        // Stored before any dispatch so that onPermissions, called later by PermissionActivity,
        // can reach it.
        this.response = response;
        // Already-granted batches return true without launching anything, and report to the
        // response only when one was given.
        if (spec.isGranted(context)) {
            if (this.response != null) {
                dispatchGranted(this.response, permissions);
            }
            return true;
        }
        // With a null response nothing is launched and request returns false.
        if (this.response != null) {
            //the overlay、write settings 、usage stats can 's  request by requestPermissions method.
            if (spec.needsOverlay() || spec.needsWriteSettings() || spec.needsUsageStats()) {
                // These kinds are reported straight away as no-again and request returns false.
                dispatchNoAgain(response, permissions);
            } else {
                // Passes this object as the RequestListener, so the outcome arrives through
                // onPermissions.
                PermissionActivity.requestPermission(context, permissions, this);
            }
        }
        return false;
    }

    @Override
    public PermissionRequest setOption(PermissionOption option) {
        this.option = option;
        return this;
    }
}
