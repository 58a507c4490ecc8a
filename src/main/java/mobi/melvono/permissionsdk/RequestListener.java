/*
 * Callback that PermissionActivity invokes with the Permission results of a request.
 */
package mobi.melvono.permissionsdk;

public interface RequestListener {

	void onPermissions(Permission[] permissions);
}
