/*
 * Robolectric tests of the ad mediation entry points and the DSP helpers. Each mediation test sets
 * a one-slot config built from CONFIG and step, calls the public loaders with proxy listeners that
 * log each callback into calls, and logs AdAnalytics reports into reports. runLoops then drives
 * the main looper and waits, so asynchronous answers arrive before the asserts. The other tests
 * check the DSP native bid request with and without a config, and parse a small VAST 2.0 document
 * into SeatAdmVast.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdListener;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.RewardAdLoadListener;
import com.zendeza.mediation.banner.BannerLoadListener;
import com.zendeza.mediation.draw.DrawNativeLoadAdListener;
import com.zendeza.mediation.floatAd.FloatAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AdAnalytics;
import app.core.AdConfigHolder;
import app.core.AdErrorType;
import app.core.ZytSdk;
import mobi.melvono.InterstitialAd;
import mobi.melvono.NativeAd;
import mobi.melvono.RewardAd;
import mobi.melvono.SplashAd;
import mobi.melvono.base.SplashListener;
import mobi.melvono.dsp.config.DspAdConfigManager;
import mobi.melvono.dsp.utils.DspRequestGen;
import mobi.melvono.dsp.vast.SeatAdmVast;
import mobi.melvono.dsp.vast.XmlVcParseFactory;
import mobi.melvono.mediation.ZytBannerAd;
import mobi.melvono.mediation.ZytDrawNativeAd;
import mobi.melvono.mediation.ZytFloatAd;

/** Ad mediation: every slot kind fails through its caller's listener; DSP config, request and VAST. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** One slot whose flow names a step of each kind, in the ad config's format. */
    static final String CONFIG = "{\"segment_id\":\"t\",\"init_infos\":[{\"platform\":\"toutiao\",\"appid\":\"a1\"}],"
            + "\"dsp_infos\":{\"publisher_id\":\"77\",\"publisher_name\":\"Pub\",\"areas\":\"global\"},"
            + "\"slots\":[{\"slot_id\":\"s1\",\"slot_key\":\"k1\",\"flow\":[%s]}]}";
    /**
     * One step of every slot kind. GdtFloat, the float step, is the only non-Toutiao one, which is
     * why the report check below leaves float out.
     */
    static final String ALL_KINDS = step("ToutiaoSplash") + "," + step("ToutiaoNativeExpress") + "," + step("ToutiaoInterstitial")
            + "," + step("ToutiaoFullVideo") + "," + step("ToutiaoReward") + "," + step("ToutiaoBanner")
            + "," + step("ToutiaoDrawNative") + "," + step("GdtFloat");

    /**
     * The code each loader is expected to pass to onError when the slot gets no ad.
     */
    static final int NO_AD = AdErrorType.NOADAVA.getCode();

    final List<String> calls = Collections.synchronizedList(new ArrayList<>()); // callbacks may come from other threads
    /**
     * Synchronized for the same reason as calls, since reports may also be added off the test
     * thread.
     */
    final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    /**
     * Example: step("GdtFloat") gives {"name":"GdtFloat","ad_unit_id":"u_GdtFloat"}, so each
     * report's ad unit id names its step.
     */
    static String step(String name) {
        return "{\"name\":\"" + name + "\",\"ad_unit_id\":\"u_" + name + "\"}";
    }

    /**
     * The flow text replaces the %s of CONFIG, so it must be comma-separated step objects with no
     * brackets.
     */
    void useConfig(String flow) {
        AdConfigHolder.setConfig(AdConfigHolder.parse(String.format(CONFIG, flow)));
    }

    @Before
    public void startSdk() {
        ZytSdk.init(RuntimeEnvironment.getApplication());
        // Each report is stored as action:network:ad_unit_id, for example
        // "ares_dev_error:toutiao:u_ToutiaoBanner", the form the asserts search for.
        AdAnalytics.listener = (action, params) -> reports.add(action + ":" + params.get("network") + ":" + params.get("ad_unit_id"));
    }

    /** A caller's listener of the given type that records each callback it gets as "kind.method". */
    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type, String kind) {
        // A single proxy can act as any of the listener interfaces, so no hand-written listener
        // class is needed per ad kind.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                // Object methods are answered here, so the SDK can hash, compare or log a listener
                // without adding an entry to calls.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return kind;
                default:
                    // Only onError records its first argument, the error code. Any other callback
                    // is recorded by name, so the size check in the first test catches it.
                    calls.add(kind + "." + m.getName() + (m.getName().equals("onError") ? "(" + args[0] + ")" : ""));
                    return null;
            }
        });
    }

    void runLoops() throws InterruptedException {
        // Ten rounds, each idling 10 s of looper time and sleeping 50 ms of real time, give
        // background threads time to post results and the looper time to deliver them.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void everySlotKindEndsInItsCallersFailure() throws Exception {
        useConfig(ALL_KINDS);
        // Each loader is called once with slot key k1, and each listener is tagged with its kind
        // for the asserts below.
        SplashAd.loadAdMutSyn(new FrameLayout(RuntimeEnvironment.getApplication()), "k1", listener(SplashListener.class, "splash"));
        NativeAd.loadAd("k1", AdParam.create().build(), listener(NativerAdListener.class, "native"));
        InterstitialAd.loadAd("k1", listener(InterstitialAdListener.class, "interstitial"));
        RewardAd.loadAd("k1", listener(RewardAdLoadListener.class, "reward"));
        ZytBannerAd.loadAd("k1", listener(BannerLoadListener.class, "banner"));
        ZytFloatAd.loadFloatAd("k1", AdParam.create().build(), listener(FloatAdListener.class, "float"));
        ZytDrawNativeAd.loadAd("k1", listener(DrawNativeLoadAdListener.class, "draw"));
        runLoops();
        for (String kind : new String[]{"splash", "native", "interstitial", "reward", "banner", "float", "draw"}) {
            assertTrue(calls.toString(), calls.contains(kind + ".onError(" + NO_AD + ")"));
        }
        assertEquals(calls.toString(), 7, calls.size()); // nothing loaded, no other callback
        // each step of the flow reached its platform's adapter, which answered "no ad"
        for (String step : new String[]{"Splash", "NativeExpress", "Interstitial", "FullVideo", "Reward", "Banner", "DrawNative"}) {
            // Float is not in this list, because its step is the Gdt one.
            assertTrue(step, reports.contains("ares_dev_error:toutiao:u_Toutiao" + step));
        }
    }

    @Test
    public void platformPickFollowsTheConfigFlow() throws Exception {
        useConfig(step("GdtNative") + "," + step("ToutiaoNativeExpress")); // GdtNative is a feed step: the native loader has no adapter for it
        NativeAd.loadAd("k1", AdParam.create().build(), listener(NativerAdListener.class, "native"));
        // A slot key missing from the config must fail with NOSLOTID rather than NO_AD.
        NativeAd.loadAd("unknown", AdParam.create().build(), listener(NativerAdListener.class, "unknown"));
        runLoops();
        // Sorting makes the comparison independent of which answer arrives first.
        Collections.sort(calls); // the stand-in answers asynchronously
        assertEquals(Arrays.asList("native.onError(" + NO_AD + ")", "unknown.onError(" + AdErrorType.NOSLOTID.getCode() + ")"), calls);
        assertTrue(reports.toString(), reports.contains("ares_dev_request:toutiao:u_ToutiaoNativeExpress"));
        // Searching the whole report text shows that the GdtNative step produced no report of any
        // kind.
        assertFalse(reports.toString(), reports.toString().contains("u_GdtNative"));
    }

    @Test
    public void dspRequestTakesPublisherAndCurrencyFromTheConfig() {
        useConfig(step("ToutiaoNativeExpress"));
        assertEquals("Pub", DspAdConfigManager.getAdConfigBean().getPublisherName());
        // The request is turned into a JSON tree with Gson, so the asserts check the keys as they
        // go on the wire.
        JsonObject request = new Gson().toJsonTree(DspRequestGen.createNative(0, 1.5, "tag9")).getAsJsonObject();
        assertEquals("[\"USD\"]", request.get("cur").toString());
        assertEquals("77", request.getAsJsonObject("app").getAsJsonObject("publisher").get("id").getAsString());
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("USD", imp.get("bidfloorcur").getAsString());
        assertEquals("tag9", imp.get("tagid").getAsString());
        // The native impression must carry adtype 110 in its ext.
        assertEquals(110, imp.getAsJsonObject("native").getAsJsonObject("ext").get("adtype").getAsInt());
        AdConfigHolder.setConfig(null); // no config: the fixed publisher and CNY
        request = new Gson().toJsonTree(DspRequestGen.createNative(0, 1.5, "tag9")).getAsJsonObject();
        assertEquals("1301", request.getAsJsonObject("app").getAsJsonObject("publisher").get("id").getAsString());
        assertEquals("[\"CNY\"]", request.get("cur").toString());
    }

    @Test
    public void vastParsesMediaTrackingAndImpressions() {
        // The document holds two Impression elements: the parser puts the first in
        // impressionOtherUrl and the second in impressionOwnUrl, as the asserts show.
        SeatAdmVast vast = XmlVcParseFactory.getVastDataFromString("<VAST version=\"2.0\"><Ad id=\"1\"><InLine>"
                + "<AdSystem>sys</AdSystem><AdTitle>title</AdTitle>"
                + "<Impression>https://imp.adserver.example/a</Impression><Impression>https://imp.adserver.example/b</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                + "<TrackingEvents><Tracking event=\"complete\">https://t.adserver.example/c</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>https://click.adserver.example</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">https://v.adserver.example/v.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>");
        assertEquals("title", vast.adTitle);
        assertEquals("https://imp.adserver.example/a", vast.impressionOtherUrl);
        assertEquals("https://imp.adserver.example/b", vast.impressionOwnUrl);
        assertEquals("https://v.adserver.example/v.mp4", vast.videoAd.videoUrl);
        assertEquals(640, vast.videoAd.width);
        // hight is the model's field for the MediaFile height attribute.
        assertEquals(360, vast.videoAd.hight);
        // The duration stays as the raw HH:MM:SS text and is not converted to seconds.
        assertEquals("00:00:15", vast.videoAd.duration);
        assertEquals("https://click.adserver.example", vast.videoAd.videoClickUrl);
        // Only the "complete" tracking event is present, so no quartile field is asserted.
        assertEquals("https://t.adserver.example/c", vast.videoAd.completeUrl);
    }
}
