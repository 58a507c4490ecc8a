/*
 * Callback type that receives results one permission name at a time.
 */
package mobi.melvono.permissionsdk;

public interface PermissionSimpleResponse extends PermissionResponse {
	
	void onPermissionsGranted(String permission);
	void onPermissionsDenied (String permission);
	void onPermissionsNoAgain(String permission);
}
