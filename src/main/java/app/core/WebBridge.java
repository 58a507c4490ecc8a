/*
 * Turns the web page's JS requests into native work and answers each one through the given
 * AdCallback as a string. Ad calls pick a reward, native or interstitial path from the JSON "type"
 * field. Permission calls test and request calendar access, and writeCalendar reads its event from
 * JSON. Malformed JSON becomes an empty object, so its fields read as empty or zero.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import org.json.JSONObject;

/**
 * 网页 JS 交互的客户端处理：DialogContainer 注册的 handler 把页面的请求交到这里。
 * 广告经 AdLoader 加载和展示，结果以 AdResult 的 JSON 回给页面（拿不到广告时 lifeCode 为 5）；
 * 登录没有接入，页面拿到的 token 为空，即未登录；权限指日历权限，写日历经 CalendarReminder。
 */
public final class WebBridge {

    public static final String TAG = "WebBridge";
    public static final String[] CALENDAR_PERMISSIONS =
            {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    /**
     * Request code the Activity receives with the calendar permission result.
     */
    public static final int REQUEST_CALENDAR = 10;

    private WebBridge() {
    }

    /** 页面上报的事件，data 为事件名。 */
    public static void reportData(String data) {
        Analytics.onEvent(data);
    }

    /** 页面要客户端发出的事件：上报后把事件回给页面。 */
    public static void sendEvent(String data, AdCallback callback) {
        Analytics.onEvent(data);
        // The page gets back exactly the event name it sent.
        callback.onResult(data);
    }

    /** 缓存广告，data 形如 {"type":"reward|native|interstitial","unitId":"..."}。 */
    public static void preload(String data, View view, AdCallback callback) {
        JSONObject request = parse(data);
        String unitId = request.optString("unitId");
        String type = request.optString("type");
        // Any type other than reward or native, including a missing one, loads an interstitial.
        if ("reward".equals(type)) {
            AdLoader.getInstance().loadRewardAd(unitId, callback);
        } else if ("native".equals(type)) {
            // Native ads take the view's current width, which is 0 before the view is laid out.
            AdLoader.getInstance().loadCachedNativeAd(unitId, view.getContext(), view.getWidth(), 0, callback);
        } else {
            AdLoader.getInstance().loadInterstitialAd(unitId, view.getContext(), callback);
        }
    }

    /** 展示广告，data 同 preload；信息流广告放进页面的广告位。 */
    public static void showAd(Context context, String data, View view, AdCallback callback) {
        JSONObject request = parse(data);
        String unitId = request.optString("unitId");
        String type = request.optString("type");
        if ("reward".equals(type)) {
            AdLoader.getInstance().showRewardAd(unitId, null, callback, 1);
        } else if ("native".equals(type)) {
            AdLoader.getInstance().loadNativeAd(unitId, context, view.getWidth(), 0, callback);
        } else {
            AdLoader.getInstance().showInterstitialAd(context, callback, unitId, 0);
        }
    }

    /** 登录没有接入：不跳转，用户仍未登录。 */
    public static void requestLogin(Context context) {
        Logger2.log(TAG, "login requested, sign-in is not available");
    }

    /** 网页要登录用户的 token：未登录，回空串。 */
    public static void webToken(String data, AdCallback callback) {
        callback.onResult("");
    }

    public static void checkPermission(Context context, AdCallback callback) {
        callback.onResult(String.valueOf(PermissionRequester.hasPermissions(context, CALENDAR_PERMISSIONS)));
    }

    /** 已有日历权限回 true；否则向用户申请（结果回到 Activity），先回 false。 */
    public static void requestPermission(Context context, AdCallback callback) {
        boolean granted = PermissionRequester.hasPermissions(context, CALENDAR_PERMISSIONS);
        if (!granted && context instanceof Activity) {
            // The grant arrives later through the Activity, not through callback; a context that
            // is not an Activity shows no prompt.
            ActivityCompat.requestPermissions((Activity) context, CALENDAR_PERMISSIONS, REQUEST_CALENDAR);
        }
        // Answers "true" or "false" as text; a new prompt still answers "false" first.
        callback.onResult(String.valueOf(granted));
    }

    /**
     * 写入日历提醒，data 形如 {"title":"...","description":"...","start":毫秒,"end":毫秒,"minutes":提前分钟}，
     * 回页面是否写入。
     */
    public static void writeCalendar(String data, AdCallback callback) {
        JSONObject event = parse(data);
        // Missing fields fall back to the opt defaults: {"title":"x"} gives an empty description,
        // start 0, end 0 and minutes 0.
        boolean added = CalendarReminder.addReminder(AppContext.getContext(), event.optString("title"),
                event.optString("description"), event.optLong("start"), event.optLong("end"), event.optInt("minutes"));
        callback.onResult(String.valueOf(added));
    }

    public static void log(String data) {
        Logger2.log(TAG, data);
    }

    /**
     * Never throws: null or malformed input such as "abc" yields an empty object.
     */
    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
