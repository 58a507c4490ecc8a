/*
 * Collects device identifiers, network addresses, installed package names, memory, battery, cell
 * and volume readings through static methods, using the static fields as a process-wide cache.
 * Many readers first ask PrivacyConfig about a numeric flag and return an empty or -1 result when
 * it is refused, then check a runtime permission before calling a system service. Identifier
 * readers store what they find in the matching field. Once a permitted lookup comes back empty,
 * they set its Cached flag so later calls skip the service. Exceptions are swallowed and turned
 * into the default result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Filled by getWifiMacAddress. A non-empty value is returned as-is without asking
     * PrivacyConfig again, so the first successful read sticks for the process.
     */
    public static String macAddress = "";
    public static String deviceId = "";
    public static String androidId = "";
    public static String meid = "";
    public static String subscriberId = "";
    public static String simSerialNumber = "";
    /**
     * Shared two-slot array returned directly by getImeis. Callers get the cache itself, so
     * writing into the returned array changes what later calls see.
     */
    public static String[] imeis = {"", ""};
    // Set once a lookup came back empty, so it is not tried again.
    public static boolean androidIdCached = false;
    public static boolean deviceIdCached = false;
    public static boolean meidCached = false;
    public static boolean subscriberIdCached = false;
    public static boolean simSerialCached = false;
    public static boolean imeiCached = false;

    /**
     * Returns the cached serial if a permitted lookup already came back empty, or if the field is
     * already non-empty. A null context also returns the field unchanged. Otherwise the method
     * queries TelephonyManager and normalises null to "".
     */
    public static String getSimSerialNumber2(Context context) {
        if(DeviceInfo.simSerialCached) {
            return DeviceInfo.simSerialNumber;
        }

        if(TextUtils.isEmpty(DeviceInfo.simSerialNumber) && context != null) {
            // A refusal here does not set simSerialCached, so a later call retries once the
            // privacy flag allows it.
            if(!PrivacyConfig.getInstance().isAllowed(128)) {
                return DeviceInfo.simSerialNumber;
            }

            boolean hasPermission = false;
            try {
                hasPermission = DeviceInfo.hasReadPhoneState(context);
                if(hasPermission) {
                    DeviceInfo.simSerialNumber = ((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                }
            }
            catch(Exception e) {
                // An exception after permission was granted leaves null here. The check below then
                // marks the lookup as cached, and the null becomes "".
                DeviceInfo.simSerialNumber = null;
            }

            // The lookup is marked done only when permission was held. Without permission, the
            // next call tries again, for example after the user grants it.
            if(hasPermission && TextUtils.isEmpty(DeviceInfo.simSerialNumber)) {
                DeviceInfo.simSerialCached = true;
            }

            String result = TextUtils.isEmpty(DeviceInfo.simSerialNumber) ? "" : DeviceInfo.simSerialNumber;
            DeviceInfo.simSerialNumber = result;
            return result;
        }

        return DeviceInfo.simSerialNumber;
    }

    /**
     * True only when the app targets 29 or higher, runs on 29 or higher, and has not kept legacy
     * external storage. Under that mode, /Android/data cannot be listed directly.
     */
    public static boolean isScopedStorageEnforced(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= 29 && (Build.VERSION.SDK_INT >= 29 && (Environment.isExternalStorageLegacy() ? false : true)) ? true : false;
    }

    /**
     * Merges launcher-activity package names with folder names from /Android/data. Example:
     * launcher [a, b] and folders [b, c] give [a, b, c]. A package with two launcher activities is
     * added twice.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        List<String> packageNames = new ArrayList<>();
        if(!PrivacyConfig.getInstance(context).isAllowed(16)) {
            return packageNames;
        }

        try {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // The flag value 32 is passed through to queryIntentActivities unchanged.
            List<ResolveInfo> launcherActivities = context.getPackageManager().queryIntentActivities(intent, 32);
            List<String> dataPackages = DeviceInfo.listAndroidDataPackages(context);
            for(ResolveInfo info : launcherActivities) {
                if(info == null) {
                    continue;
                }

                if(info.activityInfo == null) {
                    continue;
                }

                if(TextUtils.isEmpty(info.activityInfo.packageName)) {
                    continue;
                }

                String packageName = info.activityInfo.packageName;
                if(dataPackages != null && !dataPackages.isEmpty()) {
                    // Removing launcher packages from the folder list keeps the later append from
                    // adding them a second time. remove drops only the first match.
                    dataPackages.remove(packageName);
                }

                packageNames.add(packageName);
            }

            // Folder names left over here have no launcher activity in the query result, so they
            // are appended after the launcher packages.
            if(dataPackages != null && !dataPackages.isEmpty()) {
                for(String dataPackage : dataPackages) {
                    packageNames.add(dataPackage);
                }
            }
        }
        catch(Exception e) {
        }

        return packageNames;
    }

    /**
     * Returns an empty list when privacy flag 8192 is refused, scoped storage applies, write
     * storage permission is missing, the directory is absent, or it cannot be read. Names starting
     * with "." are skipped.
     */
    public static List<String> listAndroidDataPackages(Context context) {
        List<String> packageNames = new ArrayList<>();
        if(!PrivacyConfig.getInstance(context).isAllowed(8192)) {
            return packageNames;
        }

        try {
            if(DeviceInfo.isScopedStorageEnforced(context)) {
                return packageNames;
            }

            if(!DeviceInfo.hasStoragePermission(context)) {
                return packageNames;
            }

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
            File dataDir = new File(path);
            if(dataDir.exists() && dataDir.isDirectory()) {
                String[] names = dataDir.list();
                if(names == null) {
                    return packageNames;
                }

                for(String name : names) {
                    if(!TextUtils.isEmpty(name) && !name.startsWith(".")) {
                        packageNames.add(name);
                    }
                }
            }
        }
        catch(Exception e) {
        }

        return packageNames;
    }

    public static boolean hasStoragePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 ? true : false;
    }

    /**
     * Tries three sources in turn: WifiInfo, then the wlan0 NetworkInterface, then the wlan0
     * address file read through a shell command. Each later source runs only while the value is
     * still empty or equals 02:00:00:00:00:00. The final value is upper-cased.
     */
    public static String getWifiMacAddress(Context context) {
        if(!TextUtils.isEmpty(DeviceInfo.macAddress) || context == null) {
            return DeviceInfo.macAddress;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(4)) {
            return DeviceInfo.macAddress;
        }

        try {
            WifiInfo wifiInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(wifiInfo != null) {
                DeviceInfo.macAddress = wifiInfo.getMacAddress();
            }

            if(TextUtils.isEmpty(DeviceInfo.macAddress) || DeviceInfo.macAddress.equals("02:00:00:00:00:00")) {
                for(NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Only the interface named wlan0 is read. The loop stops after it even when it
                    // has no hardware address.
                    if(!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }

                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if(hardwareAddress != null && hardwareAddress.length != 0) {
                        StringBuilder builder = new StringBuilder();
                        for(byte part : hardwareAddress) {
                            // Each byte becomes two upper-case hex digits plus a colon, so {0x0A,
                            // -1} builds "0A:FF:". The trailing colon is removed next, giving
                            // "0A:FF".
                            builder.append(String.format("%02X:", Byte.valueOf(part)));
                        }

                        if(builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }

                        DeviceInfo.macAddress = builder.toString();
                    }
                    break;
                }
            }

            if(TextUtils.isEmpty(DeviceInfo.macAddress) || DeviceInfo.macAddress.equals("02:00:00:00:00:00")) {
                Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                // readLine returns null when the command prints nothing, so macAddress can end up
                // null here. A later call then retries because isEmpty treats null as empty.
                DeviceInfo.macAddress = new LineNumberReader(new InputStreamReader(process.getInputStream())).readLine();
            }

            if(!TextUtils.isEmpty(DeviceInfo.macAddress)) {
                DeviceInfo.macAddress = DeviceInfo.macAddress.toUpperCase(Locale.US);
            }
        }
        catch(Exception e) {
        }

        return DeviceInfo.macAddress;
    }

    public static String getWifiIpAddress(Context context) {
        if(!PrivacyConfig.getInstance().isAllowed(8)) {
            return "";
        }

        try {
            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null) {
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                StringBuilder builder = new StringBuilder();
                // Each shift is masked with 255, so the sign bit carried by >> on a negative int
                // does not leak into an octet.
                builder.append(ipAddress & 255);
                builder.append(".");
                builder.append(ipAddress >> 8 & 255);
                builder.append(".");
                builder.append(ipAddress >> 16 & 255);
                builder.append(".");
                builder.append(ipAddress >> 24 & 255);
                return builder.toString();
            }
        }
        catch(Exception e) {
        }

        return "";
    }

    /**
     * Returns the first non-loopback IPv4 address found while walking all interfaces in
     * enumeration order, or "" if none is found. Throwable is caught, so a null interface
     * enumeration also ends in "".
     */
    public static String getLocalIpAddress() {
        if(!PrivacyConfig.getInstance().isAllowed(8)) {
            return "";
        }

        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while(networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if(address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        }
        catch(Throwable e) {
        }

        return "";
    }

    /**
     * Reads total RAM in bytes from /proc/meminfo. The second whitespace token of the MemTotal
     * line is in kilobytes, and << 10 multiplies it by 1024. Example: "MemTotal: 3882448 kB" gives
     * 3975626752. Returns 0 if the line is missing or parsing fails.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line;
            while((line = reader.readLine()) != null) {
                if(line.contains("MemTotal")) {
                    return Long.valueOf(line.split("\\s+")[1]).longValue() << 10;
                }
            }
        }
        catch(Exception e) {
        }
        finally {
            // Runs on the early return as well, so the file is closed whether or not MemTotal was
            // found.
            if(reader != null) {
                try {
                    reader.close();
                }
                catch(Exception e) {
                }
            }
        }

        return 0;
    }

    /**
     * The cached flag is checked before anything else. After an empty result, the Settings lookup
     * is never repeated, even once the privacy flag changes.
     */
    public static String getAndroidId(Context context) {
        if(DeviceInfo.androidIdCached) {
            return DeviceInfo.androidId;
        }

        if(!TextUtils.isEmpty(DeviceInfo.androidId) || context == null) {
            return DeviceInfo.androidId;
        }

        // Refusal returns the current field without caching, so a later permitted call still
        // queries Settings.
        if(!PrivacyConfig.getInstance(context).isAllowed(2)) {
            return DeviceInfo.androidId;
        }

        try {
            DeviceInfo.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        catch(Exception e) {
        }

        if(TextUtils.isEmpty(DeviceInfo.androidId)) {
            DeviceInfo.androidIdCached = true;
        }

        return DeviceInfo.androidId;
    }

    /**
     * Returns 0 for a null context or when neither ApplicationInfo source can be read. The
     * package-manager lookup runs only if getApplicationInfo returns null.
     */
    public static int getTargetSdkVersion(Context context) {
        if(context == null) {
            return 0;
        }

        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if(applicationInfo != null) {
                return applicationInfo.targetSdkVersion;
            }

            ApplicationInfo packageApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            if(packageApplicationInfo != null) {
                return packageApplicationInfo.targetSdkVersion;
            }
        }
        catch(Exception e) {
        }

        return 0;
    }

    /**
     * When both target and runtime are 29 or higher, only the fine-location denial counts. On
     * runtime 23 to 28, both fine and coarse must be denied. Below 23 the result is false.
     */
    public static boolean isLocationPermissionDenied(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if(targetSdkVersion >= 29 && Build.VERSION.SDK_INT >= 29) {
            return context.checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == -1;
        }

        return Build.VERSION.SDK_INT >= 23
                && context.checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == -1
                && context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == -1;
    }

    /**
     * Where runtime is below 29 or the target is 28 or lower, READ_PHONE_STATE decides. Otherwise
     * only carrier privileges make this true, which is why the identifier readers often leave
     * their fields empty on newer systems.
     */
    public static boolean hasReadPhoneState(Context context) {
        int targetSdkVersion = DeviceInfo.getTargetSdkVersion(context);
        boolean granted = false;
        if(Build.VERSION.SDK_INT < 29 || targetSdkVersion <= 28) {
            if(context.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                granted = true;
            }

            return granted;
        }
        else {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null) {
                granted = telephonyManager.hasCarrierPrivileges();
            }

            return granted;
        }
    }

    /**
     * registerReceiver with a null receiver registers nothing and returns the current sticky
     * intent matching the filter, or null. The callers below read its battery extras.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        return context.registerReceiver(null, filter);
    }

    // Values 0 to 5 pass through as stream types; anything else falls back to 0.
    public static int toAudioStream(int streamIndex) {
        // The only value above 4 that passes through; anything larger than this falls back to
        // stream 0.
        int lastStream = 5;
        if(streamIndex == 0) {
            return 0;
        }

        if(streamIndex == 1) {
            return 1;
        }

        if(streamIndex == 2) {
            return 2;
        }

        if(streamIndex == 3) {
            return 3;
        }

        if(streamIndex == 4) {
            return 4;
        }

        if(streamIndex == lastStream) {
            return lastStream;
        }

        return 0;
    }

    /**
     * Returns -1 when the privacy flag or READ_PHONE_STATE is refused, on runtime below 23, or on
     * any exception. Otherwise it returns the telephony phone count. getImeis caps its slot loop
     * with this value.
     */
    public static int getPhoneCount2(Context context) {
        if(!PrivacyConfig.getInstance(context).isAllowed(128)) {
            return -1;
        }

        int phoneCount = -1;
        try {
            if(context.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                return -1;
            }

            if(Build.VERSION.SDK_INT >= 23) {
                phoneCount = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneCount();
            }
        }
        catch(Exception e) {
        }

        return phoneCount;
    }

    public static String getDeviceId2(Context context) {
        if(DeviceInfo.deviceIdCached) {
            return DeviceInfo.deviceId;
        }

        if(!TextUtils.isEmpty(DeviceInfo.deviceId)) {
            return DeviceInfo.deviceId;
        }

        if(context == null) {
            return DeviceInfo.deviceId;
        }

        // On runtime 29 and up the field is returned without a lookup and deviceIdCached is left
        // unset.
        if(Build.VERSION.SDK_INT >= 29) {
            return DeviceInfo.deviceId;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(1)) {
            return DeviceInfo.deviceId;
        }

        boolean hasPermission = false;
        try {
            hasPermission = DeviceInfo.hasReadPhoneState(context);
            if(hasPermission) {
                DeviceInfo.deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if(TextUtils.isEmpty(DeviceInfo.deviceId)) {
                    DeviceInfo.deviceIdCached = true;
                }
            }
        }
        catch(Exception e) {
            // A failure while permitted is treated like an empty result and cached. A failure
            // inside hasReadPhoneState leaves hasPermission false and allows a retry.
            if(hasPermission) {
                DeviceInfo.deviceIdCached = true;
            }
        }

        return DeviceInfo.deviceId;
    }

    public static boolean isCharging(Context context) {
        if(context == null) {
            return false;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(512)) {
            return false;
        }

        Intent batteryIntent = DeviceInfo.getBatteryStatusIntent(context);
        if(batteryIntent == null) {
            return false;
        }

        // Status 2 and status 5 both count as charging. Any other value, including the -1 default
        // for a missing extra, gives false.
        int status = batteryIntent.getIntExtra("status", -1);
        boolean charging = status == 2 ? true : false;
        if(!charging) {
            charging = status == 5 ? true : false;
        }

        return charging;
    }

    public static int getChargingType(Context context) {
        if(context == null) {
            return -1;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(512)) {
            return -1;
        }

        Intent batteryIntent = DeviceInfo.getBatteryStatusIntent(context);
        if(batteryIntent == null) {
            return -1;
        }

        // Maps the plugged extra 2 to 1, 1 to 2, 4 to 3 and 0 to 0. Every other value, including a
        // missing extra, gives -1.
        int plugged = batteryIntent.getIntExtra("plugged", -1);
        if(plugged == 2) {
            return 1;
        }

        if(plugged == 1) {
            return 2;
        }

        if(plugged == 4) {
            return 3;
        }

        if(plugged == 0) {
            return 0;
        }

        return -1;
    }

    public static String[] getImeis(Context context){
        if(DeviceInfo.imeiCached) {
            return DeviceInfo.imeis;
        }

        if(Build.VERSION.SDK_INT >= 29) {
            return DeviceInfo.imeis;
        }

        // If either slot already holds a value, the cache is returned without a new lookup.
        if(!TextUtils.isEmpty(DeviceInfo.imeis[0])) {
            return DeviceInfo.imeis;
        }

        if(!TextUtils.isEmpty(DeviceInfo.imeis[1])) {
            return DeviceInfo.imeis;
        }

        if(context == null) {
            return DeviceInfo.imeis;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(1)) {
            return DeviceInfo.imeis;
        }

        boolean hasPermission = false;
        try {
            hasPermission = DeviceInfo.hasReadPhoneState(context);
            if(hasPermission) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyManager != null) {
                    int maxSlots = 2;
                    if(Build.VERSION.SDK_INT >= 26) {
                        // The slot count is capped at 2 to fit the array. If getPhoneCount2
                        // returns -1, the loop does not run, both slots stay empty, and the lookup
                        // is cached as done. Example: a phone count of 3 reads slots 0 and 1.
                        int slotCount = Math.min(DeviceInfo.getPhoneCount2(context), maxSlots);
                        for(int slot = 0; slot < slotCount; slot++) {
                            DeviceInfo.imeis[slot] = telephonyManager.getImei(slot);
                        }

                        if(TextUtils.isEmpty(DeviceInfo.imeis[0]) && TextUtils.isEmpty(DeviceInfo.imeis[1])) {
                            DeviceInfo.imeiCached = true;
                        }
                    }
                    else if(telephonyManager.getPhoneType() == 1) {
                        if(Build.VERSION.SDK_INT >= 23) {
                            int slotCount = Math.min(DeviceInfo.getPhoneCount2(context), maxSlots);
                            for(int slot = 0; slot < slotCount; slot++) {
                                DeviceInfo.imeis[slot] = telephonyManager.getDeviceId(slot);
                            }
                        }
                        else {
                            // Without per-slot getDeviceId below runtime 23, only slot 0 is
                            // filled.
                            DeviceInfo.imeis[0] = telephonyManager.getDeviceId();
                            DeviceInfo.imeis[1] = null;
                        }

                        if(TextUtils.isEmpty(DeviceInfo.imeis[0]) && TextUtils.isEmpty(DeviceInfo.imeis[1])) {
                            DeviceInfo.imeiCached = true;
                        }
                    }
                    else {
                        DeviceInfo.imeis[0] = null;
                        DeviceInfo.imeis[1] = null;
                        DeviceInfo.imeiCached = true;
                    }
                }
            }
        }
        catch(Exception e) {
            if(hasPermission) {
                DeviceInfo.imeiCached = true;
            }
        }

        return DeviceInfo.imeis;
    }

    /**
     * Returns {cellId, areaCode, signalLevel}, each -1 when unknown. The array is filled only
     * after every lookup succeeds, so an exception partway through, for example a null
     * getAllCellInfo list, leaves all three at -1.
     */
    public static int[] getCellLocationInfo(Context context) {
        int[] result = new int[]{-1, -1, -1};
        if(context == null) {
            return result;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(64)) {
            return result;
        }

        try {
            int signalLevel = -1;
            // On runtime 23 and up, a denied fine-location permission returns at once. On older
            // systems, the next check still requires fine location to be granted before anything
            // is read.
            if(Build.VERSION.SDK_INT >= 23 && context.checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == -1) {
                return result;
            }

            if(context.checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cellLocation = telephonyManager.getCellLocation();
                int cellId = -1;
                int areaCode = -1;
                // CDMA locations supply base station and network ids. GSM locations supply cid and
                // lac. Any other location type leaves both at -1.
                if(cellLocation instanceof CdmaCellLocation) {
                    cellId = ((CdmaCellLocation)cellLocation).getBaseStationId();
                    areaCode = ((CdmaCellLocation)cellLocation).getNetworkId();
                }
                else if(cellLocation instanceof GsmCellLocation) {
                    cellId = ((GsmCellLocation)cellLocation).getCid();
                    areaCode = ((GsmCellLocation)cellLocation).getLac();
                }

                if(Build.VERSION.SDK_INT >= 17) {
                    List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                    CellInfo registeredCell = null;
                    // Only the first registered cell provides the signal level. If no cell is
                    // registered, the level stays -1.
                    for(CellInfo cellInfo : allCellInfo) {
                        if(cellInfo != null && cellInfo.isRegistered()) {
                            registeredCell = cellInfo;
                            break;
                        }
                    }

                    if(registeredCell != null) {
                        signalLevel = DeviceInfo.getCellSignalLevel(registeredCell);
                    }
                }

                result[0] = cellId;
                result[1] = areaCode;
                result[2] = signalLevel;
            }
        }
        catch(Exception e) {
        }

        return result;
    }

    public static int getCellSignalLevel(CellInfo cellInfo) {
        if(cellInfo == null) {
            return -1;
        }

        try {
            // getDeclaredMethod only finds a method declared on the concrete CellInfo subclass
            // itself, not an inherited one. Any lookup or invocation failure returns -1.
            Method method = cellInfo.getClass().getDeclaredMethod("getCellSignalStrength");
            method.setAccessible(true);
            return ((CellSignalStrength)method.invoke(cellInfo)).getLevel();
        }
        catch(Throwable e) {
            return -1;
        }
    }

    public static String getMeid(Context context) {
        if(DeviceInfo.meidCached) {
            return DeviceInfo.meid;
        }

        if(!TextUtils.isEmpty(DeviceInfo.meid)) {
            return DeviceInfo.meid;
        }

        if(context == null) {
            return DeviceInfo.meid;
        }

        // Unlike the other identifier readers, a refusal here returns "" rather than the current
        // field.
        if(!PrivacyConfig.getInstance().isAllowed(4096)) {
            return "";
        }

        boolean hasPermission = false;
        try {
            hasPermission = DeviceInfo.hasReadPhoneState(context);
            if(hasPermission) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyManager != null) {
                    // On runtime 26 and up, getMeid is used. Below that, only phone type 2 reads
                    // getDeviceId as the MEID. Other types store null and cache it.
                    if(Build.VERSION.SDK_INT >= 26) {
                        DeviceInfo.meid = telephonyManager.getMeid();
                        if(TextUtils.isEmpty(DeviceInfo.meid)) {
                            DeviceInfo.meidCached = true;
                        }
                    }
                    else if(telephonyManager.getPhoneType() == 2) {
                        DeviceInfo.meid = telephonyManager.getDeviceId();
                        if(TextUtils.isEmpty(DeviceInfo.meid)) {
                            DeviceInfo.meidCached = true;
                        }
                    }
                    else {
                        DeviceInfo.meid = null;
                        DeviceInfo.meidCached = true;
                    }
                }
            }
        }
        catch(Exception e) {
            if(hasPermission) {
                DeviceInfo.meidCached = true;
            }
        }

        return DeviceInfo.meid;
    }

    /**
     * Returns -1 when the privacy flag or READ_PHONE_STATE is refused, on runtime below 22, or on
     * any exception. Otherwise it returns the active subscription count.
     */
    public static int getActiveSimCount(Context context) {
        if(!PrivacyConfig.getInstance(context).isAllowed(128)) {
            return -1;
        }

        int simCount = -1;
        try {
            if(context.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                return -1;
            }

            if(Build.VERSION.SDK_INT >= 22) {
                simCount = ((SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoCount();
            }
        }
        catch(Exception e) {
        }

        return simCount;
    }

    public static String getSubscriberId2(Context context) {
        // Here a non-empty field is checked before subscriberIdCached, the reverse of
        // getSimSerialNumber2. A null context or runtime 29 and up returns the field without a
        // lookup.
        if(!TextUtils.isEmpty(DeviceInfo.subscriberId)) {
            return DeviceInfo.subscriberId;
        }

        if(context == null) {
            return DeviceInfo.subscriberId;
        }

        if(Build.VERSION.SDK_INT >= 29) {
            return DeviceInfo.subscriberId;
        }

        if(DeviceInfo.subscriberIdCached) {
            return DeviceInfo.subscriberId;
        }

        if(!PrivacyConfig.getInstance().isAllowed(128)) {
            return DeviceInfo.subscriberId;
        }

        boolean hasPermission = false;
        try {
            hasPermission = DeviceInfo.hasReadPhoneState(context);
            if(hasPermission) {
                DeviceInfo.subscriberId = ((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            }
        }
        catch(Exception e) {
            DeviceInfo.subscriberId = null;
        }

        if(hasPermission && TextUtils.isEmpty(DeviceInfo.subscriberId)) {
            DeviceInfo.subscriberIdCached = true;
        }

        // Null from the service or from the catch becomes "", so a completed call never returns
        // null.
        String result = TextUtils.isEmpty(DeviceInfo.subscriberId) ? "" : DeviceInfo.subscriberId;
        DeviceInfo.subscriberId = result;
        return result;
    }

    /**
     * Returns {current, max, min} volume for the stream chosen by toAudioStream. The minimum is
     * read only on runtime 28 and up and otherwise stays -1. An exception keeps whatever slots
     * were already filled.
     */
    public static int[] getVolumeLevels(Context context, int streamIndex) {
        int[] levels = new int[]{-1, -1, -1};
        if(context == null) {
            return levels;
        }

        if(!PrivacyConfig.getInstance(context).isAllowed(256)) {
            return levels;
        }

        try {
            int streamType = DeviceInfo.toAudioStream(streamIndex);
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            levels[0] = audioManager.getStreamVolume(streamType);
            levels[1] = audioManager.getStreamMaxVolume(streamType);
            if(Build.VERSION.SDK_INT >= 28) {
                levels[2] = audioManager.getStreamMinVolume(streamType);
            }
        }
        catch(Exception e) {
        }

        return levels;
    }
}
