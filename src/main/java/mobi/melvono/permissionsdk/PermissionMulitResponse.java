/*
 * Callback type that receives results grouped into granted, denied and no-again name arrays.
 */
package mobi.melvono.permissionsdk;

public interface PermissionMulitResponse extends PermissionResponse  {

	void onPermissionsGranted(String[] permissions);
	void onPermissionsDenied (String[] permissions);
	void onPermissionsNoAgain(String[] permissions);
}
