/*
 * Runs an activity with no animations that performs one permission operation and reports the
 * outcome to the static requestListener. A static request method stores the listener and starts
 * the activity with an operation code and a permission array. init, called from onCreate, reads
 * these and either asks for runtime permissions or opens a system settings screen, often also
 * showing a guide through PermissionGuide. The answer comes back through
 * onRequestPermissionsResult or onActivityResult, keyed by request code, and is turned into
 * Permission objects for the listener. finish clears the listener, and a second request started
 * before the first ends replaces it.
 */
package mobi.melvono.permissionsdk;

import static mobi.melvono.permissionsdk.Permission.DENIED;
import static mobi.melvono.permissionsdk.Permission.GRANTED;
import static mobi.melvono.permissionsdk.Permission.NOAGAIN;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.permissionguide.ArrayChecker;
import mobi.melvono.permissionguide.PermissionChecker;
import mobi.melvono.permissionguide.PermissionGuide;
import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;
import mobi.melvono.permissionguide.PermissionSpec;
import mobi.melvono.permissionguide.PermissionSplitter;
import mobi.melvono.permissionguide.PermissionUtil;
import mobi.melvono.permissionguide.RuntimePermissionChecker;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionActivity extends Activity {

	/**
	 * Intent extra keys for the operation code (OP_REQUESTPERMISSION when absent), the permission
	 * array, and the guide option int used only for usage stats.
	 */
	public static final String INPUT_OPERATION_KEY = "input_operation";
	
	public static final String INPUT_PERMISSIONS_KEY = "input_permissions";
	
	public static final String INPUT_PERMISSIONS_OPTIONS_STR_KEY = "input_permissions_options_str";
	
	/**
	 * Operation codes read by init; any unknown value falls to the runtime permission path through
	 * the default label.
	 */
	public static final int OP_REQUESTPERMISSION = 0;
	
	public static final int OP_SETTINGS = 1;
	
	public static final int OP_DRAWOVERLAYS = 2;
	
	public static final int OP_WRITE_SETTINGS = 3;
	
	public static final int OP_PACKAGE_USAGE_STATS = 4;

    /**
     * Request codes that route results: PERMISSIONS_REQUEST_CODE is handled in
     * onRequestPermissionsResult, and the others in onActivityResult.
     */
    public static final int    PERMISSIONS_REQUEST_CODE = 0x100;
    public static final int       SETTINGS_REQUEST_CODE = 0x200;
	public static final int DRAWOVERLAYS_REQUEST_CODE = 0x300;
	public static final int WRITE_SETTINGS_REQUEST_CODE = 0x400;

	public static final int PACKAGE_USAGE_STATS_REQUEST_CODE = 0x500;

    /**
     * Static, so the caller's listener reaches the new activity instance. Each request method sets
     * it, finish clears it, and every result handler skips reporting when it is null.
     */
    public static RequestListener requestListener;

	public static final String TAG = "PermissionActivity";

	/**
	 * Permissions kept by PermissionSplitter for the current request; checkPermission reads them
	 * back after the app details screen returns.
	 */
	public PermissionSpec permissionGroup;
	
	/**
	 * Builds the launch intent without starting it and stores the listener. No operation extra is
	 * set, so init treats the intent as OP_REQUESTPERMISSION unless a caller adds one, as
	 * requestPackageUsageStats does. NEW_TASK lets a non-activity Context start it.
	 */
	public static Intent request(Context context, String[] permissions, RequestListener listener) {
		
		Intent intent = new Intent(context, PermissionActivity.class);
		
		requestListener = listener;
		
		intent.putExtra(INPUT_PERMISSIONS_KEY   , permissions);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		return intent;
	}
	/**
	 * 透明沉浸式状态栏
	 */
	public static void invasionStatusBar(Activity activity) {
		// Lets content draw behind the status and navigation bars and makes the status bar
		// transparent; skipped below Lollipop, where setStatusBarColor does not exist.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Starts the overlay permission flow; the result arrives later as a single SYSTEM_ALERT_WINDOW
	 * entry from checkPermissionWindow.
	 */
	public static void requestDrawOverlays(Context context, String[] permissions, RequestListener listener) {

		Intent intent = new Intent(context, PermissionActivity.class);

		requestListener = listener;

		intent.putExtra(INPUT_OPERATION_KEY , OP_DRAWOVERLAYS);
		intent.putExtra(INPUT_PERMISSIONS_KEY   , permissions);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Log.i(TAG, "requestDrawOverlays: PermissionActivity");
		context.startActivity(intent);
	}

	/**
	 * @param OptionsStr 只用于PackageUsageStats权限， 各厂商手机引导图不一样，用int表示
	 */
	public static void requestPackageUsageStats(Context context, String[] permissions, RequestListener listener, int OptionsStr) {

		// Reuses request for the listener and flags, then sets the operation so init opens the
		// usage access screen instead of asking for runtime permissions.
		Intent intent = request(context, permissions, listener);

        intent.putExtra(INPUT_OPERATION_KEY , OP_PACKAGE_USAGE_STATS);
		intent.putExtra(INPUT_PERMISSIONS_OPTIONS_STR_KEY , OptionsStr);

		Log.i(TAG, "requestPackageUsageStats: PermissionActivity");
		context.startActivity(intent);
	}

    /**
     * Runtime permission request; onRequestPermissionsResult reports each permission as GRANTED,
     * DENIED or NOAGAIN.
     */
    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        Intent intent = request(context, permissions, listener);

		Log.i(TAG, "requestPermission: PermissionActivity");
		context.startActivity(intent);
    }
	
	/**
	 * Opens the app details screen; when it returns, checkPermission checks each kept permission
	 * again.
	 */
	public static void requestPermissionSettings(Context context, String[] permissions, RequestListener listener) {

		Intent intent = new Intent(context, PermissionActivity.class);
		
		requestListener = listener;
		
		intent.putExtra(INPUT_OPERATION_KEY , OP_SETTINGS);
		intent.putExtra(INPUT_PERMISSIONS_KEY   , permissions);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Log.i(TAG, "requestPermissionSettings: PermissionActivity");
		context.startActivity(intent);
	}
	
	/**
	 * The result is a single WRITE_SETTINGS entry, GRANTED only when Settings.System.canWrite is
	 * true after the screen closes.
	 */
	public static void requestWriteSettings(Context context, String[] permissions, RequestListener listener) {
		
		Intent intent = new Intent(context, PermissionActivity.class);
		
		requestListener = listener;
		
		intent.putExtra(INPUT_OPERATION_KEY , OP_WRITE_SETTINGS);
		intent.putExtra(INPUT_PERMISSIONS_KEY   , permissions);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Log.i(TAG, "requestWriteSettings: PermissionActivity");
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate: PermissionActivity");

        invasionStatusBar(this);

		// All work starts here, and init finishes the activity itself when there is nothing to do.
		init(getIntent());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy: PermissionActivity");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause: PermissionActivity");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart: PermissionActivity");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume: PermissionActivity");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart: PermissionActivity");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop: PermissionActivity");
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		Log.i(TAG, "onRequestPermissionsResult............." + requestCode + " ");

		// permissions and grantResults are parallel arrays, so index i in one matches index i in
		// the other.
		int permissionLen = permissions.length;
		for ( int i = 0; i < permissionLen; i ++ ) {
			Log.i(TAG, "onRequestPermissionsResult............." + requestCode + " " + permissions[i]);
		}
		
		switch(requestCode) {
		case PERMISSIONS_REQUEST_CODE: {
			
			// With no listener the method returns here, before finish is reached.
			if ( null == requestListener ) return;
		
			final Permission[] responses = new Permission[permissions.length];
			for ( int i = 0; i < permissions.length; i ++ ) {
				// A refusal is DENIED when shouldShowRequestPermissionRationale is true, and
				// NOAGAIN otherwise. For example, results {GRANTED, DENIED} with rationale false
				// for the second give {GRANTED, NOAGAIN}.
				if ( PackageManager.PERMISSION_GRANTED == grantResults[i] ) responses[i] = new Permission(permissions[i], GRANTED);
				else if ( ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]) ) responses[i] = new Permission(permissions[i], DENIED);
				else                                                                                  responses[i] = new Permission(permissions[i], NOAGAIN);
			}
			
			requestListener.onPermissions(responses);
			break;
		}
		default:
			break;
		}
		// Any other request code only closes the activity.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, "onActivityResult............." + requestCode + " xx " + resultCode + " " + data);

		// The overlay check runs 500 ms later on the main looper and finishes from there; the
		// return keeps the shared finish below from running first.
		if (requestCode == DRAWOVERLAYS_REQUEST_CODE) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					checkPermissionWindow();
					finish();
				}
			}, 500);
			return ;
		} else if (requestCode == WRITE_SETTINGS_REQUEST_CODE) {
			// Reports only GRANTED or DENIED, read from canWrite after the settings screen
			// returns.
			boolean result = Settings.System.canWrite(this);
			if ( null != requestListener ) requestListener.onPermissions(new Permission[] {new Permission(Manifest.permission.WRITE_SETTINGS, result ? GRANTED : DENIED)});
		} else if (requestCode == SETTINGS_REQUEST_CODE) {
			checkPermission();
		} else if (requestCode == PACKAGE_USAGE_STATS_REQUEST_CODE) {
			checkPermissionUsage();
		}

		// Every other handled or unknown code ends the activity here, which also clears the
		// listener.
		finish();
	}

    /**
     * Reports only GRANTED or DENIED, never NOAGAIN. Nothing is reported when permissionGroup is
     * unset or empty; it is set by fillShouldShowRequestPermissionRationale and the settings flow.
     */
    private void checkPermission() {
        if ( null == requestListener ) return;
        if ( null == permissionGroup ) return ;

        String permissions[] = permissionGroup.getPermissions();
        if ( ArrayChecker.isEmpty(permissions) ) return ;


		List<Permission> permissionList = new ArrayList<>();
		PermissionChecker checker = new RuntimePermissionChecker();
		for ( String permission : permissions ) {
			if ( checker.check(this, permission) ) permissionList.add(new Permission(permission, GRANTED));
			else                                   permissionList.add(new Permission(permission, DENIED));
		}

		requestListener.onPermissions(permissionList.toArray(new Permission[] {}));
    }

	/**
	 * Reports exactly one SYSTEM_ALERT_WINDOW entry whenever a listener exists.
	 */
	private void checkPermissionWindow() {
		if ( null == requestListener ) return;

		Permission response;

		if ( PermissionUtil.canDrawOverlay(getApplicationContext()) ) response = new Permission(Manifest.permission.SYSTEM_ALERT_WINDOW, GRANTED);
		else                                                          response = new Permission(Manifest.permission.SYSTEM_ALERT_WINDOW, DENIED);

		requestListener.onPermissions(new Permission[] {response});
	}

    /**
     * Reports exactly one PACKAGE_USAGE_STATS entry whenever a listener exists, based on
     * checkPackageUsageStats.
     */
    private void checkPermissionUsage() {
        if ( null == requestListener ) return;

		Permission response;

        if ( checkPackageUsageStats(getApplicationContext()) ) response = new Permission(Manifest.permission.PACKAGE_USAGE_STATS, GRANTED);
        else                                                         response = new Permission(Manifest.permission.PACKAGE_USAGE_STATS, DENIED);

		requestListener.onPermissions(new Permission[] {response});
    }

	/**
	 * Below Lollipop this returns true without checking. Otherwise it asks AppOpsManager for the
	 * usage stats op under this app's uid and returns false only when the mode is not
	 * MODE_ALLOWED. Any exception leaves the result true.
	 */
	private boolean checkPackageUsageStats(Context context) {
		int APILevel = Build.VERSION.SDK_INT;
		
		if ( APILevel < Build.VERSION_CODES.LOLLIPOP ) return true;

		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			
			AppOpsManager manaer = (AppOpsManager) context.getSystemService("appops");
			int mode = manaer.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
			if ( AppOpsManager.MODE_ALLOWED != manaer.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) ) {//no permission
				return false;
			}
		} catch ( Exception e ) {
		}
		
		return true;
	}
	
	/**
	 * Returns false instead of throwing when the start fails, for example when no activity handles
	 * the intent, so init can finish instead of waiting for a result.
	 */
	private boolean startActivityForResultBySafety(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch ( Exception e ) {
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the operation and permissions and starts the matching screen. It then returns to wait
	 * for a result, finishes on failure, or shows the guide for request. Paths that return early
	 * never reach the guide step.
	 */
	private void init(@Nullable Intent intent) {
		if ( null == intent ) {
			finish();
			return ;
		}

		boolean result = true;
		int op = intent.getIntExtra (INPUT_OPERATION_KEY, OP_REQUESTPERMISSION);
		String[] permissions = intent.getStringArrayExtra(INPUT_PERMISSIONS_KEY);
		// Every operation needs a non-empty permission array, even those whose screen does not use
		// it.
		if ( ArrayChecker.isEmpty(permissions) ) { finish(); return ; }
		
		GuideRequest request = null;
		
		Intent      sIntent = null;
		Context applicationContext = getApplicationContext();
		switch ( op ) {
		// Calls startActivityForResult directly, so result stays true and the guide is shown for
		// every requested permission. permissionGroup is set here for checkPermission.
		case OP_SETTINGS: {
			Log.i(TAG, "....................................................................");
			sIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			sIntent.setData(Uri.fromParts("package", getPackageName(), null));
			permissionGroup = PermissionSplitter.splitPermissions(permissions);
			startActivityForResult(sIntent, SETTINGS_REQUEST_CODE);
			request = GuideRequest.createWithPermissions(permissions);
			break;
		}
		case OP_DRAWOVERLAYS: {//drawOverlays
			sIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
			// On success the guide for SYSTEM_ALERT_WINDOW is shown after the switch; on failure
			// the activity finishes with no callback.
			if (!startActivityForResultBySafety(this, sIntent, DRAWOVERLAYS_REQUEST_CODE)) result = false;
			else                                                                   request = GuideRequest.createWithPermissions(new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW});
			break;
		}
		case OP_WRITE_SETTINGS: {
			sIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
			// On success it returns with no guide and waits for onActivityResult; on failure it
			// finishes without calling the listener.
			if (!startActivityForResultBySafety(this, sIntent, WRITE_SETTINGS_REQUEST_CODE)) result = false;
			else return ;
			break;
		}
		case OP_PACKAGE_USAGE_STATS: {
			sIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			if (!startActivityForResultBySafety(this, sIntent, PACKAGE_USAGE_STATS_REQUEST_CODE)) result = false;
			else {
                // The option int chooses the vendor guide image and defaults to 0. The guide is
                // shown here and the method returns, so the shared guide step is skipped.
                int optionsStr = intent.getIntExtra(INPUT_PERMISSIONS_OPTIONS_STR_KEY, 0);
                PermissionGuide.showGuide(applicationContext, GuideRequest.createWithPermissionsAndCode(new String[] {Manifest.permission.PACKAGE_USAGE_STATS}, optionsStr));
                return ;
            }
			break;
		}
		// Unknown codes share the runtime path; with no listener the activity finishes without
		// requesting anything.
		default:
		case OP_REQUESTPERMISSION: {
			if ( ArrayChecker.isEmpty(permissions) || null == requestListener ) { result = false; break; }
			
			fillShouldShowRequestPermissionRationale(permissions);
			
			return ;
		}
		}


		// Reached by OP_SETTINGS, by OP_DRAWOVERLAYS in either outcome, and by any failed start;
		// the guide is shown only while result is still true.
		if ( !result ) finish();
		else 		   PermissionGuide.showGuide(applicationContext, request);
	}

	/**
	 * Only the permissions kept by PermissionSplitter are requested. If none are kept, no request
	 * is made and the activity finishes.
	 */
	private void fillShouldShowRequestPermissionRationale(@NonNull String[] permissions) {
		permissionGroup = PermissionSplitter.splitPermissions(permissions);

		String request[] = permissionGroup.getPermissions();
		if ( ArrayChecker.isEmpty(request) ) { finish(); return ; }

		for ( String requests : request ) {
			Log.i(TAG, "fillShouldShowRequestPermissionRationale............." + requests);
		}

		// The answer arrives in onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
		ActivityCompat.requestPermissions(this, request, PERMISSIONS_REQUEST_CODE);
	}

	@Override
	public void finish() {
		Log.i(TAG, "finish: PermissionActivity");

		// Every close path ends here, so the static listener is released once the request is over.
		// The zero transitions pair with FLAG_ACTIVITY_NO_ANIMATION so the activity also closes
		// without animation.
		requestListener    = null;
		overridePendingTransition(0,0);
		super.finish();
	}
}
