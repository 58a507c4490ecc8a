/*
 * Common supertype of the merge, multi and simple response callbacks.
 */
package mobi.melvono.permissionsdk;

public interface PermissionResponse {
	
}
