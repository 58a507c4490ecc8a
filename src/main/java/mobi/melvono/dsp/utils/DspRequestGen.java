/*
 * Builds bid request beans for the ad server. create() fills the common part: a random id,
 * timeout, currency list, auction type, and app and device info. createBanner, createNative and
 * createReward then attach exactly one impression of their kind. Currency for both the request and
 * the impression floor follows the ad config's areas value: USD when it equals "global", CNY
 * otherwise or when no config is loaded. Request, impression and banner ids are each 26 random
 * characters drawn from digits and lowercase letters.
 */
package mobi.melvono.dsp.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.core.DeviceIdUtil;

import mobi.melvono.ZYTMediationSDK;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.dsp.config.DspAdConfigManager;
import mobi.melvono.dsp.config.DspInfosBean;
import mobi.melvono.nad.dsp.bean.DspAdPlatform;
import mobi.melvono.nad.dsp.bean.DspAppBean;
import mobi.melvono.nad.dsp.bean.DspDeviceBean;
import mobi.melvono.nad.dsp.bean.DspNativeBean;
import mobi.melvono.nad.dsp.bean.DspRequestBean;
import mobi.melvono.nad.dsp.bean.DspVideoBean;

public class DspRequestGen {


    public static final String CNY    = "CNY";
    public static final String USD    = "USD";
    public static final String GLOBAL = "global";

    public static final List<String>  cur        = Collections.singletonList(CNY);
    public static final List<String>  curUSD     = Collections.singletonList(USD);
    /**
     * Fixed-size list shared by every reward video impression.
     */
    public static final List<Integer> protocols = Arrays.asList(1, 2, 3, 4, 5, 6);

    /**
     * Exactly 36 symbols; getRandomChar indexes it with nextInt(36), so its length must stay 36.
     */
    public static final char[] chr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    /**
     * Each call generates a new request id and reads config, device and app data afresh.
     */
    public static DspRequestBean create() {
        DspAppBean appBean = createDspAppBean();
        DspDeviceBean deviceBean = createDspDeviceBean();

        DspRequestBean dsp = new DspRequestBean();
        dsp.setId(getRequestId());
        dsp.setTmax(380);
        dsp.setCur(getCur());
        dsp.setAt(2);
        dsp.setApp(appBean);
        dsp.setDevice(deviceBean);
        return dsp;
    }

    public static DspRequestBean createBanner(int adtype, int w, int h, double bidfloor, String tagid) {
        // A non-positive adtype falls back to 1; for example createBanner(0, 320, 50, 0.5, "t")
        // sends adtype 1.
        adtype = adtype <= 0 ? 0x01 : adtype;
        DspRequestBean dspRequestBean = create();

        DspRequestBean.ImpBean.BannerBean bannerBean = new DspRequestBean.ImpBean.BannerBean();
        // The banner gets its own random id, separate from the impression id below.
        bannerBean.setId(getRequestId());
        bannerBean.setW(w);
        bannerBean.setH(h);

        DspRequestBean.ImpBean.BannerBean.ExtBean ext = new DspRequestBean.ImpBean.BannerBean.ExtBean();
        ext.setAdtype(adtype);
        bannerBean.setExt(ext);

        DspRequestBean.ImpBean impBean = new DspRequestBean.ImpBean();
        impBean.setId(getRequestId());
        String bidfloorcur = getBidfloorcur();
        impBean.setBidfloorcur(bidfloorcur);
        impBean.setBidfloor(bidfloor);
        impBean.setTagid(tagid);
        impBean.setBanner(bannerBean);
        // One impression per request, held in an immutable singleton list; sending more means
        // replacing the list.
        dspRequestBean.setImp(Collections.singletonList(impBean));
        return dspRequestBean;
    }

    public static DspAppBean createDspAppBean() {
        String publisher_id;
        String publisher_name;
        // Publisher id and name come from the loaded ad config, or fixed defaults when none is
        // loaded.
        DspInfosBean dspInfosBean = DspAdConfigManager.getAdConfigBean();
        if (dspInfosBean != null) {
            publisher_id = dspInfosBean.getPublisherId();
            publisher_name = dspInfosBean.getPublisherName();
        } else {
            publisher_id = "1301";
            publisher_name = "Dotc";
        }
        DspAppBean.Publisher publisher = new DspAppBean.Publisher();
        publisher.setId(publisher_id);
        publisher.setName(publisher_name);

        DspAppBean dspAppBean = new DspAppBean();
        dspAppBean.setId(DspAdPlatform.getAppid());
        dspAppBean.setName(Androids.getAppName());
        dspAppBean.setBundle(Androids.getPackageName());
        dspAppBean.setPublisher(publisher);
        dspAppBean.setVer(Androids.getAppVersionName());
        return dspAppBean;
    }

    public static DspDeviceBean createDspDeviceBean() {
        String md5;
        // The device id source depends on the SDK version flag: "V_CN" uses
        // Androids.getDeviceIdOrAndroidId and any other value uses DeviceIdUtil. The chosen id is
        // sent as ifa and passed through Androids.md5 for both hashed id fields.
        if ("V_CN".equals(ZYTMediationSDK.version)) {
            md5 = Androids.getDeviceIdOrAndroidId();
        } else {
            md5 = DeviceIdUtil.getDeviceId(ComponentHolder.getContext());
        }
        DspDeviceBean mDeviceBean = new DspDeviceBean();
        mDeviceBean.setIfa(md5);
        mDeviceBean.setDpidmd5(Androids.md5(md5));
        mDeviceBean.setDpidsha1(Androids.md5(md5));
        mDeviceBean.setUa(System.getProperty("http.agent"));
        mDeviceBean.setDevicetype(4);
        // Connection type comes from Androids.getNetworkState on the platform's context, not
        // ComponentHolder's.
        mDeviceBean.setConnectiontype(Androids.getNetworkState(DspAdPlatform.getContext()));
        mDeviceBean.setCarrier("运营商");
        mDeviceBean.setLanguage("CN");
        mDeviceBean.setOs("android");
        mDeviceBean.setOsv(Build.VERSION.RELEASE);
        mDeviceBean.setMake(Build.MANUFACTURER);
        mDeviceBean.setModel(Build.MODEL);
        mDeviceBean.setPpi(2);
        mDeviceBean.setDnt(0);
        mDeviceBean.setJs(1);
        return mDeviceBean;
    }

    /**
     * native
     *
     * @param adtype ad type, 110 when not positive
     */
    public static DspRequestBean createNative(int adtype) {
        // Uses floor 0.0 and an empty tag id.
        return createNative(adtype, 0.0, "");
    }

    public static DspRequestBean createNative(int adtype, double bidfloor, String tagid) {
        // 0x6e is 110, the default when adtype is zero or negative.
        adtype = adtype <= 0 ? 0x6e : adtype;

        DspRequestBean dspRequestBean = create();

        // Unlike banners, the native bean gets no id; only its ext with adtype is set.
        DspNativeBean nativeBean = new DspNativeBean();

        DspNativeBean.ExtBean extBean = new DspNativeBean.ExtBean();
        extBean.setAdtype(adtype);
        nativeBean.setExt(extBean);

        DspRequestBean.ImpBean impBean = new DspRequestBean.ImpBean();
        impBean.setId(getRequestId());
        String bidfloorcur = getBidfloorcur();
        impBean.setBidfloorcur(bidfloorcur);
        impBean.setBidfloor(bidfloor);
        impBean.setTagid(tagid);
        impBean.setNative(nativeBean);
        dspRequestBean.setImp(Collections.singletonList(impBean));
        return dspRequestBean;
    }


    /**
     * reward
     *
     * @param adtype ad type, 51 when not positive
     */
    public static DspRequestBean createReward(int adtype) {
        // Uses floor 0.0 and an empty tag id.
        return createReward(adtype, 0.0, "");
    }

    public static DspRequestBean createReward(int adtype, double bidfloor, String tagid) {
        // 0x33 is 51, the default when adtype is zero or negative.
        adtype = adtype <= 0 ? 0x33 : adtype;

        DspRequestBean dspRequestBean = create();
        DspVideoBean videoBean = new DspVideoBean();

        // Video parameters are fixed: mp4 only, 300x250, 5 to 30 seconds, one playback method.
        videoBean.setMimes(Collections.singletonList("video/mp4"));
        videoBean.setProtocols(protocols);
        videoBean.setW(300);
        videoBean.setH(250);
        videoBean.setMinduration(5);
        videoBean.setMaxduration(30);
        videoBean.setPlaybackmethod(Collections.singletonList(1));
        DspVideoBean.ExtBean extBean = new DspVideoBean.ExtBean();
        extBean.setVideotype("rewarded");
        extBean.setAdtype(adtype);
        videoBean.setExt(extBean);

        DspRequestBean.ImpBean impBean = new DspRequestBean.ImpBean();
        // instl is set explicitly to 0 only for reward impressions.
        impBean.setInstl(0);
        impBean.setId(getRequestId());
        String bidfloorcur = getBidfloorcur();
        impBean.setBidfloorcur(bidfloorcur);
        impBean.setTagid(tagid);
        impBean.setBidfloor(bidfloor);
        impBean.setVideo(videoBean);
        dspRequestBean.setImp(Collections.singletonList(impBean));
        return dspRequestBean;
    }

    /**
     * Reads the config on each call, so a config loaded later affects later requests. Example:
     * areas "global" gives "USD"; any other areas value, null areas, or no config gives "CNY".
     */
    public static String getBidfloorcur() {
        String bidfloorcur = CNY;
        DspInfosBean dspInfosBean = DspAdConfigManager.getAdConfigBean();
        if (dspInfosBean == null) {
            bidfloorcur = CNY;
        } else {
            String areas = dspInfosBean.getAreas();
            if (GLOBAL.equals(areas)) {
                bidfloorcur = USD;
            } else {
                bidfloorcur = CNY;
            }
        }
        return bidfloorcur;
    }

    /**
     * Same rule as getBidfloorcur, but returns the shared immutable one-element lists rather than
     * new ones.
     */
    public static List<String> getCur() {
        List<String> cur1 = cur;
        DspInfosBean dspInfosBean = DspAdConfigManager.getAdConfigBean();
        if (dspInfosBean == null) {
            cur1 = cur;
        } else {
            String areas = dspInfosBean.getAreas();
            if (GLOBAL.equals(areas)) {
                cur1 = curUSD;
            } else {
                cur1 = cur;
            }
        }
        return cur1;
    }


    /**
     * Uses a fresh Random per call. A length of zero or less skips the loop and returns "".
     */
    public static String getRandomChar(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chr[random.nextInt(36)]);
        }
        return sb.toString();
    }

    /**
     * 获取请求id
     */
    public static String getRequestId() {
        // 26 characters over 36 symbols, so two ids colliding by chance is very unlikely.
        return getRandomChar(26);
    }

}
