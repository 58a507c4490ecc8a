/*
 * Option type passed to PermissionRequest.setOption; it declares no fields.
 */
package mobi.melvono.permissionsdk;

public class PermissionOption {

	
}
