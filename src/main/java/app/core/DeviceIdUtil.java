package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyrelor.word.MyApp;

@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceIdUtil {

    /**
     * Return the telephony device id.
     * <p>Falls back to the app's stored id when the permission
     * {@code android.permission.READ_PHONE_STATE} is missing or the id is empty.</p>
     *
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        // Returns null for a null context or any thrown exception, and MyApp.gaid when the
        // permission is missing or the id is empty.
        String[] permission = {Manifest.permission.READ_PHONE_STATE};
        if (context == null){
            return null;
        }
        try {
            String deviceId = null;
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionRequester.hasPermissions(permission,context)) {
                // The else branch only logs; deviceId stays null and falls through to the stored
                // id.
                deviceId = phone.getDeviceId();
            } else {
                Log.e("DeviceIdUtil", "getDeviceId error: permission denied");
            }
            if (TextUtils.isEmpty(deviceId)){
                return MyApp.gaid;
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DeviceIdUtil", "getDeviceId error: " + e.getMessage());
        }
        return null;
    }

}
