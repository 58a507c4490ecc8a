/*
 * Callback type that receives all permission results in one array.
 */
package mobi.melvono.permissionsdk;

public interface PermissionMergeResponse extends PermissionResponse {
	
	void onPermissions(Permission[] permissions);
}
