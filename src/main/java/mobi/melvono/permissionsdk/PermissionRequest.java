/*
 * Builder-style request: setOption returns the request for chaining, and request starts it with a
 * response.
 */
package mobi.melvono.permissionsdk;

public interface PermissionRequest {
	
	/**
	 * 可以对permissions 指定特定option
	 */
	PermissionRequest setOption(PermissionOption option);
	
	boolean request(PermissionResponse response);
}
