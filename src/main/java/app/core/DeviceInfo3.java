/*
 * Gathers device identifiers through ErrorLogger helpers and serializes them into a JSONObject
 * keyed by numeric strings, together with the app key, caller-supplied extra text and a creation
 * timestamp. Callers either run collect, which fills the identifier fields and then builds the
 * JSON, or set fields themselves and call toJson. On both paths any Throwable is reported to
 * CrashReporter and null is returned instead of an exception.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * 收集设备信息，并以数字为键封装到 json
 */

public class DeviceInfo3 {

    public String deviceId;//deviceId
    public String androidId;
    public String appKey;
    public String imsi;
    public String macAddress;
    public String osVersion;
    public String extra;
    public String sdkVersion;
    public String timestamp;
    public String channel;
    public String model;

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * 构造器
     */
    public DeviceInfo3(String appKey, String extra) {
        // The timestamp is fixed at construction in epoch milliseconds, so repeated collect calls
        // on one instance send the same value.
        this.timestamp = "" + System.currentTimeMillis();
        this.appKey = appKey;
        this.extra = extra;
    }

    /**
     * 设置设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置安卓id
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * 设置mac地址
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * 设置系统版本
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * 设置sdk版本
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * 设置手机型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 设置渠道
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }


    /**
     * 返回sdk的版本
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 将信息封装到json
     */
    public JSONObject collect(Context context) {
        try {
            // Any helper that throws aborts the whole collection: later setters are skipped and no
            // JSON is built.
            setDeviceId(ErrorLogger.getDeviceId(context));
            setAndroidId(ErrorLogger.getAndroidId());
            setImsi(ErrorLogger.getImsi(context));
            setMacAddress(ErrorLogger.getMacAddress(context));
            setOsVersion(ErrorLogger.getOsVersion(context));
            // Version and channel are constants; the channel is the empty string, not null, so key
            // "11" is still written.
            setSdkVersion("2.3.1");
            setChannel("");
            setModel(ErrorLogger.MODEL);
            return toJson();
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
            return null;
        }
    }

    /**
     * Collect basic device info to json format.
     *
     * @return Basic info in json format
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a field that was never set is
            // simply absent from the output. Key "10" is never used.
            json.put("1", deviceId);
            json.put("2", androidId);
            json.put("3", appKey);
            json.put("4", imsi);
            json.put("5", macAddress);
            json.put("6", osVersion);
            json.put("7", extra);
            json.put("8", sdkVersion);
            json.put("9", timestamp);
            json.put("11", channel);
            json.put("12", model);
            // Key "13" always carries the same fixed string, whatever the device or caller.
            json.put("13", "com.kuaishou.weapon");
            return json;
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
        return null;
    }
}
