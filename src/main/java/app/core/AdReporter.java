/*
 * Names each stage of an ad request and passes it to AdAnalytics. Most methods send a fixed
 * "ares_dev_*" event name, with null for whichever fields that stage does not carry. Several
 * methods are aliases that forward to another one unchanged. Slot events, platform events and
 * cache events each go to their own AdAnalytics call.
 */
package app.core;

/**
 * Per-event reports of one ad request ("ares_dev_*" events: request, load, error, show, click,
 * finish, close, timeout), tagged with the request's session id, platform, ad type, slot and
 * placement. AdAnalytics builds and sends them.
 */
public class AdReporter {

    /**
     * Request, load, finish and close pass null for offer, title, size and error; only show and
     * click fill the offer fields.
     */
    public static void reportRequest(String bidid, String network, String type, String slotId, String slotKey, String unitId) {
        AdAnalytics.reportAresEvent("ares_dev_request", bidid, network, type, slotId, slotKey, unitId, null, null, null, null);
    }

    public static void reportLoaded(String bidid, String network, String type, String slotId, String slotKey, String unitId) {
        AdAnalytics.reportAresEvent("ares_dev_load", bidid, network, type, slotId, slotKey, unitId, null, null, null, null);
    }

    /**
     * Alias of reportLoaded; both send "ares_dev_load".
     */
    public static void reportLoad(String bidid, String network, String type, String slotId, String slotKey, String unitId) {
        reportLoaded(bidid, network, type, slotId, slotKey, unitId);
    }

    /**
     * The error text goes in the last argument, the one the other stages leave null.
     */
    public static void reportError(String bidid, String network, String type, String slotId, String slotKey, String unitId, String error) {
        AdAnalytics.reportAresEvent("ares_dev_error", bidid, network, type, slotId, slotKey, unitId, null, null, null, error);
    }

    /**
     * Same fields as reportError, but under "ares_dev_timeout".
     */
    public static void reportTimeout(String bidid, String network, String type, String slotId, String slotKey, String unitId, String error) {
        AdAnalytics.reportAresEvent("ares_dev_timeout", bidid, network, type, slotId, slotKey, unitId, null, null, null, error);
    }

    public static void reportShow(String bidid, String network, String type, String slotId, String slotKey, String unitId,
                                  String offer, String offerTitle, String offerSize) {
        AdAnalytics.reportAresEvent("ares_dev_show", bidid, network, type, slotId, slotKey, unitId, offer, offerTitle, offerSize, null);
    }

    /**
     * The event name is "ares_dev_clicked", not "ares_dev_click".
     */
    public static void reportClick(String bidid, String network, String type, String slotId, String slotKey, String unitId,
                                   String offer, String offerTitle, String offerSize) {
        AdAnalytics.reportAresEvent("ares_dev_clicked", bidid, network, type, slotId, slotKey, unitId, offer, offerTitle, offerSize, null);
    }

    public static void reportFinish(String bidid, String network, String type, String slotId, String slotKey, String unitId) {
        AdAnalytics.reportAresEvent("ares_dev_finish", bidid, network, type, slotId, slotKey, unitId, null, null, null, null);
    }

    public static void reportClose(String bidid, String network, String type, String slotId, String slotKey, String unitId) {
        AdAnalytics.reportAresEvent("ares_dev_close", bidid, network, type, slotId, slotKey, unitId, null, null, null, null);
    }

    /**
     * A named event of the slot (fill, impression, click...) with the platform as network.
     */
    public static void trackEvent(String event, String slotId, String slotKey, String type, String bidid, String network) {
        // The arguments are passed in the same order they arrive, with the event first and bidid
        // fifth, unlike the "ares_dev_*" methods, which take bidid first.
        AdAnalytics.reportNetworkSlot(event, slotId, slotKey, type, bidid, network);
    }

    /**
     * This and the two methods after it are aliases of trackEvent, and their arguments are in the
     * same order.
     */
    public static void reportEvent(String event, String slotId, String slotKey, String type, String bidid, String network) {
        trackEvent(event, slotId, slotKey, type, bidid, network);
    }

    public static void reportAdEvent(String event, String slotId, String slotKey, String type, String bidid, String network) {
        trackEvent(event, slotId, slotKey, type, bidid, network);
    }

    public static void reportFill(String event, String slotId, String slotKey, String type, String bidid, String network) {
        trackEvent(event, slotId, slotKey, type, bidid, network);
    }

    /**
     * A platform's own ad event ("Show", "Click"...) of a placement.
     */
    public static void reportEvent(String unitId, String event, String subPlatform) {
        AdAnalytics.reportSimpleEvent(unitId, event, subPlatform);
    }

    /**
     * Alias of the three-argument reportEvent.
     */
    public static void track(String unitId, String event, String subPlatform) {
        AdAnalytics.reportSimpleEvent(unitId, event, subPlatform);
    }

    /**
     * A cache event of a request (e.g. "get cache").
     */
    public static void logEvent(String bidid, String network, String type, String slotId, String slotKey, String unitId, String info) {
        // The info text is passed as it is, for example "get cache".
        AdAnalytics.reportGetCache(bidid, network, type, slotId, slotKey, unitId, info);
    }

    public static void logEvent(String action, String label, String subLabel, String value) {
        // A general event that sends the action, label, sub-label and value straight on, with no
        // request fields.
        AdAnalytics.sendEvent(action, label, subLabel, value);
    }
}
