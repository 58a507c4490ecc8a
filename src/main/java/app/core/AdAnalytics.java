/*
 * Builds ad and SDK analytics events and sends them through AnalyticsSdk. Every call is tagged
 * with the static platform string and, when a config is loaded, its segment id. Most event helpers
 * build a string map and pass it to trackAdEvent or trackAdEventLabel. Those two stamp
 * g_sdkplatform, hand the map to the optional static listener through dispatchReport, send it and
 * log a summary. The ares_* helpers share reportAresEvent, which adds only non-empty fields plus
 * device and connection details. sendEvent carries plain action, label and value events, and
 * trackAfEvent sends af events without notifying the listener.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.melvono.DataReportListener;
import mobi.melvono.base.ComponentHolder;

import mobid.anasutil.anay.lited.AnalyticsSdk;

import org.json.JSONObject;

public class AdAnalytics extends AdReporter {

    /**
     * Passed as the first argument of every AnalyticsSdk call in this class; being public, static
     * and mutable, a change retags all later events.
     */
    public static String platform = "mediation";
    /**
     * Receives the action and the same parameter map for each event sent through trackAdEvent or
     * trackAdEventLabel; while null, no callback is made.
     */
    public static DataReportListener listener;

    /**
     * Cache lookups carry no offer details; the error is added only when it is non-empty.
     */
    public static void reportGetCache(String sessionId, String plat, String type, String slot_id, String slot_key, String unitId, String error) {
        reportAresEvent("ares_get_cache", sessionId, plat, type, slot_id, slot_key, unitId, null, null, null, error);
    }

    /**
     * The config may be null before it is loaded, in which case a null segment id is passed on.
     */
    public static void trackAdEvent(String action, String label, Map<String, String> params) {
        AdConfigBean config = AdConfigHolder.getConfig();
        // A null map is replaced so callers may pass none; a non-null map is changed in place, so
        // the caller's own map gains the g_sdkplatform entry.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("g_sdkplatform", "videox");
        // The listener runs before the SDK send and already sees g_sdkplatform in the map.
        dispatchReport(action, params);
        AnalyticsSdk.sendAdEvent(platform, action, label, params, config == null ? null : config.getSegmentId());
        // The log reads the keys that reportAresEvent fills; keys absent from the map print as
        // null.
        L.d("track event: action: " + action
                + ", platform: " + params.get("network")
                + ", ad type: " + params.get("crttype")
                + ", session id: " + params.get("bidid")
                + ", slot_id: " + params.get("slot_id")
                + ", slot_key: " + params.get("slot_key"));
    }

    /**
     * Flattens a map into key:value pairs sorted by key and joined by commas; reportJsonEvent
     * sends this text when JSON building fails. Example: {b=2, a=1} gives a:1,b:2.
     */
    public static String joinParams(Map<String, String> params) {
        Set<String> keySet = params.keySet();
        String[] keys = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            // String.valueOf turns a null value into the text "null", so that pair is kept; a
            // value that is empty after trimming is not written.
            if (String.valueOf(params.get(keys[i])).trim().length() > 0) {
                sb.append(keys[i]).append(":").append(String.valueOf(params.get(keys[i])).trim());
            }
            if (i != keys.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    /**
     * The slot id becomes the event action and send_reward_info the label; trackAdEvent adds
     * g_sdkplatform to the extras map.
     */
    public static void reportRewardInfo(String sslotId, Map<String, String> extras) {
        trackAdEvent(sslotId, "send_reward_info", extras);
    }

    public static void reportStormInit() {
        sendEvent("storm_sdk_init", null, null, null);
    }

    /**
     * With no DSP config, the label stays Splash_AD_PARAMS and no network or unit id is sent. With
     * a config, its name is both the label and the network value. The flow string is sent under
     * Status in both cases.
     */
    public static void reportSplashAutoTouch(AdConfigBean.DspEngine config,String flow) {
        Map<String, String> params = new HashMap<>();
        String label ="Splash_AD_PARAMS";
        if (config!=null) {
            params.put("ad_unit_id", config.getAdUnitId());
            label = config.getName();
            params.put("network", label);
        }
        params.put("Status",flow);
        L.d("==splash-autoTouch===="+"dataReport==="+"label="+label+"=="+"unitID=="+(config != null ? config.getAdUnitId() : null)+"=="+"flow=="+flow);
        trackAdEventLabel("Splash_autotouch_AD_PARAMS", label, params);
    }
    
    public static void reportAdInfosFailed(String subLabel) {
        sendEvent("on_report_ad_infos_failed", subLabel, null, null);
    }

    /**
     * Skips the listener: the event goes straight to AnalyticsSdk with the segment id, or with
     * null if no config is loaded.
     */
    public static void sendEvent(String action, String label, String subLabel, String value) {
        AdConfigBean config = AdConfigHolder.getConfig();
        AnalyticsSdk.sendEvent(platform, action, label, subLabel, value, config == null ? null : config.getSegmentId());
    }

    /**
     * Same steps as trackAdEvent, but the caller chooses the label, and the log shows that label
     * where trackAdEvent logs the network.
     */
    public static void trackAdEventLabel(String action, String sub_label, Map<String, String> params) {
        AdConfigBean config = AdConfigHolder.getConfig();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("g_sdkplatform", "videox");
        dispatchReport(action, params);
        AnalyticsSdk.sendAdEvent(platform, action, sub_label, params, config == null ? null : config.getSegmentId());
        L.d("track event: action: " + action
                + ", lab:" + sub_label
                + ", ad type: " + params.get("crttype")
                + ", bidid:" + params.get("bidid")
                + ", slot_id: " + params.get("slot_id")
                + ", slot_key: " + params.get("slot_key"));
    }

    /**
     * Sends any event as action custom with label native. unitId, event and subPlatform overwrite
     * any ad_unit_id, event or plat entries already in params.
     */
    public static void reportCustomEvent(String unitId, String event, String subPlatform, Map<String, String> params) {
        if(params == null) {
            params = new HashMap<>();
        }
        params.put("ad_unit_id", unitId);
        params.put("event", event);
        params.put("plat", subPlatform);
        trackAdEvent("custom", "native", params);
    }

    /**
     * The os argument is stored under the event key by reportCustomEvent, and the image URLs are
     * joined with commas into one image value.
     */
    public static void reportNativeAd(String unitId, String os, String subPlat, String title, String desc, String iconUrl, List<String> imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("desc", desc);
        params.put("icon", iconUrl);
        params.put("image", String.join(",", imgUrls));
        reportCustomEvent(unitId, os, subPlat, params);
    }

    /**
     * The map is serialized to a JSON string and sent as the event value. If JSONObject
     * construction throws, the joinParams text is sent instead, so the event still goes out.
     */
    public static void reportJsonEvent(String action, String label, Map<String, String> params) {
        String value = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            value = jsonObject.toString();
        } catch (Exception e) {
            value = joinParams(params);
            e.printStackTrace();
        }
        sendEvent(action, label, null, value);
    }

    /**
     * Does nothing while no listener is set.
     */
    public static void dispatchReport(String action, Map<String, String> params) {
        if (listener != null) {
            listener.report(action, params);
        }
    }

    public static void reportSimpleEvent(String unitId, String event, String subPlatform) {
        reportCustomEvent(unitId, event, subPlatform, null);
    }


    /**
     * Each optional field is added only when TextUtils.isEmpty is false, so both null and "" are
     * dropped; the device and connection fields are always added. Example: reportMedRequest("b1",
     * "", "banner", "s1", "k1", null) sends bidid=b1, crttype=banner, slot_id=s1 and slot_key=k1,
     * plus osv, conn, devicetype and devicemodel, under an empty label.
     */
    public static void reportAresEvent(String action, String bid_id, String network, String type,
                                       String slotId, String slotKey, String slotUnitId, String offer,
                                       String offer_title, String offer_size, String error) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(bid_id)) {
            params.put("bidid", bid_id);
        }
        if(!TextUtils.isEmpty(network)) {
            params.put("network", network);
        }
        if(!TextUtils.isEmpty(type)) {
            params.put("crttype", type);
        }
        if(!TextUtils.isEmpty(offer)) {
            params.put("offer", offer);
        }
        if(!TextUtils.isEmpty(offer_size)) {
            params.put("offer_size", offer_size);
        }
        if(!TextUtils.isEmpty(offer_title)) {
            params.put("offer_title", offer_title);
        }
        if(!TextUtils.isEmpty(slotId)) {
            params.put("slot_id", slotId);
        }
        if(!TextUtils.isEmpty(slotKey)) {
            params.put("slot_key", slotKey);
        }
        if(!TextUtils.isEmpty(slotUnitId)) {
            params.put("ad_unit_id", slotUnitId);
        }
        if(!TextUtils.isEmpty(error)) {
            params.put("error", error);
        }
        // osv is the numeric API level as text, such as "30"; conn comes from NetworkUtils using
        // the context held by ComponentHolder.
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("conn", NetworkUtils.getConnectionType(ComponentHolder.getContext()));
        params.put("devicetype", Build.MANUFACTURER);
        params.put("devicemodel", Build.MODEL);
        trackAdEvent(action, "", params);
    }

    public static void reportPlatformReady(String bidid, String network, String type, String slotId, String slotKey, String slotUnitId, String error) {
        reportAresEvent("ares_platform_ready_request", bidid, network, type,
                slotId, slotKey, slotUnitId, null, null, null, error);
    }

    public static void reportMedRequest(String bidid, String network, String type, String slotId, String slotKey, String slotUnitId) {
        reportAresEvent("ares_med_request", bidid, network, type,
                slotId, slotKey, slotUnitId, null, null, null, null);
    }

    public static void reportMedFill(String mBidid, String name, String type, String slotId, String slotKey, String adUnitId) {
        reportAresEvent("ares_med_fill", mBidid, name, type, slotId,
                slotKey, adUnitId, null, null, null, null);
    }
    public static void reportMedFillFail(String mBidid, String name, String type, String slotId, String slotKey, String adUnitId, String error) {
        reportAresEvent("ares_med_fill_fail", mBidid, name, type, slotId,
                slotKey, adUnitId, null, null, null, error);
    }
    public static void reportMedImpression(String mBidid, String requestId, String type, String slotId, String slotKey, String adUnitId, String offer, String offerTitle, String offerSize) {
        reportAresEvent("ares_med_impression", mBidid, requestId, type, slotId,
                slotKey, adUnitId, offer, offerTitle, offerSize, null);
    }
    public static void reportMedClick(String mBidid, String name, String type, String slotId, String slotKey, String adUnitId, String offer, String offerTitle, String offerSize) {
        reportAresEvent("ares_med_click", mBidid, name, type, slotId,
                slotKey, adUnitId, offer, offerTitle, offerSize, null);
    }
    public static void reportMedClose(String bidid, String network, String type, String slotId, String slotKey, String adUnitId) {
        reportAresEvent("ares_med_close", bidid, network, type, slotId,
                slotKey, adUnitId, null, null, null, null);
    }
    public static void reportAresAddCache(String bidid, String network, String type, String slotId, String slotKey, String adUnitId, String error) {
        reportAresEvent("ares_add_cache", bidid, network, type, slotId, slotKey, adUnitId, null, null, null, error);
    }
    public static void reportAresCacheTimeout(String bidid, String network, String type, String slotId, String slotKey, String adUnitId, String error) {
        reportAresEvent("ares_cache_timeout", bidid, network, type, slotId, slotKey, adUnitId, null, null, null, error);
    }

    /**
     * Network and unit id are optional; the caller's sub_label becomes the event label.
     */
    public static void reportAutoClick(String sub_label, String ad_unit_id, String network) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(network)) {
            params.put("network", network);
        }
        if(!TextUtils.isEmpty(ad_unit_id)) {
            params.put("ad_unit_id", ad_unit_id);
        }
        trackAdEventLabel("ad_auto_click", sub_label, params);
    }

    /**
     * The parameters go out as one JSON value through reportJsonEvent, so they are not sent as an
     * ad event and the listener is not called. appID and pubKey are concatenated to "", so null
     * arguments become the text "null". duration is the caller's time, while timestamp is taken at
     * the moment of the call.
     */
    public static void reportSdkInit(String subLabel,Context context, String appId, String pubKey, long time) {
        Map<String, String> params = new HashMap<>();
        if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
            params.put("package", context.getPackageName());
        }
        params.put("appID", "" + appId);
        params.put("pubKey", "" + pubKey);
        params.put("timestamp", "" + (System.currentTimeMillis()));
        params.put("duration", "" + (time));

        reportJsonEvent("initSDK_AD_PARAMS", subLabel,params);
    }

    /**
     * stage becomes the label and errMsg the sub-label; the value is "timestamp:" followed by the
     * current epoch milliseconds.
     */
    public static void reportSdkSyncConfig(String stage, String errMsg) {
        sendEvent("sdk_sync_config", stage, errMsg, "timestamp:" + (System.currentTimeMillis()));
    }

    /**
     * Sends the slot fields only, with no network, unit id, offer or error; the label is fixed to
     * dev and the caller's event becomes the action.
     */
    public static void reportAdSlotInfo(String event, String slotId, String slotKey, String type, String bidid) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(bidid)) {
            params.put("bidid", bidid);
        }
        if(!TextUtils.isEmpty(type)) {
            params.put("crttype", type);
        }
        if(!TextUtils.isEmpty(slotId)) {
            params.put("slot_id", slotId);
        }
        if(!TextUtils.isEmpty(slotKey)) {
            params.put("slot_key", slotKey);
        }
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("conn", NetworkUtils.getConnectionType(ComponentHolder.getContext()));
        params.put("devicetype", Build.MANUFACTURER);
        params.put("devicemodel", Build.MODEL);
        trackAdEventLabel(event, "dev", params);
    }

    /**
     * A null map sends nothing. Otherwise device and connection fields are added to the caller's
     * map, which is sent as an af event labelled af_info.
     */
    public static void reportAfInfo(String event, Map<String, String> params) {
        if(params == null) return;
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("conn", NetworkUtils.getConnectionType(ComponentHolder.getContext()));
        params.put("devicetype", Build.MANUFACTURER);
        params.put("devicemodel", Build.MODEL);
        trackAfEvent(event, "af_info", params);
    }

    /**
     * Same fields as reportAdSlotInfo, plus an optional network.
     */
    public static void reportNetworkSlot(String event, String slotId, String slotKey, String type, String bidid, String network) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(bidid)) {
            params.put("bidid", bidid);
        }
        if(!TextUtils.isEmpty(type)) {
            params.put("crttype", type);
        }
        if(!TextUtils.isEmpty(slotId)) {
            params.put("slot_id", slotId);
        }
        if(!TextUtils.isEmpty(slotKey)) {
            params.put("slot_key", slotKey);
        }
        if(!TextUtils.isEmpty(network)) {
            params.put("network", network);
        }
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("conn", NetworkUtils.getConnectionType(ComponentHolder.getContext()));
        params.put("devicetype", Build.MANUFACTURER);
        params.put("devicemodel", Build.MODEL);
        trackAdEventLabel(event, "dev", params);
    }

    /**
     * 处理af上报
     */
    public static void trackAfEvent(String event, String subLabel, Map<String, String> params) {
        // Unlike the ad-event paths, this does not call dispatchReport, so the listener never sees
        // af events, and no segment id is passed.
        if(params == null) {
            params = new HashMap<>();
        }
        params.put("g_sdkplatform", "videox");
        AnalyticsSdk.sendAfEvent(platform, event, subLabel, "", params);
        L.d("track event: action: " + event
                + ", palteform: " + params.get("network")
                + ", ad type: " + params.get("crttype")
                + ", session id: " + params.get("bidid")
                + ", slot_id: " + params.get("slot_id")
                + ", slot_key: " + params.get("slot_key"));
    }
}
