/*
 * Singleton entry point that gives callers a PermissionRequestImpl for runtime permissions, or
 * starts PermissionActivity for the settings, overlay and usage access flows.
 */
package mobi.melvono.permissionsdk;

import android.Manifest;
import android.content.Context;

import mobi.melvono.permissionguide.PermissionRequestImpl;

public class PermissionLite {

	public static PermissionLite getInstance() {
		return Holder.instance;
	}

	public PermissionRequest build(Context context, String... permissions) {

		return new PermissionRequestImpl(context, permissions);
	}

	public void startPermissionSettings(Context context, String[] permissions, RequestListener listener) {

		PermissionActivity.requestPermissionSettings(context, permissions, listener);
	}

	public void startDrawOverlays(Context context, RequestListener listener) {

		PermissionActivity.requestDrawOverlays(context, new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW}, listener);
	}

	/**
	 * optionsStr is passed to the usage stats guide to choose its image.
	 */
	public void startPackageUsageStats(Context context, int optionsStr, RequestListener listener) {

		PermissionActivity.requestPackageUsageStats(context, new String[] {Manifest.permission.PACKAGE_USAGE_STATS}, listener , optionsStr);
	}

	/**
	 * Class initialisation creates the instance once, on first use of getInstance, with no
	 * explicit locking.
	 */
	public static class Holder {
		public static final PermissionLite instance = new PermissionLite();
	}
}
