/*
 * Lists every ad source type the mediation layer knows, each pairing a display name with a
 * lowercase platform key that groups the types of one ad network. toString and getName both return
 * the display name, so logs and string joins show it rather than the constant identifier.
 * CacheCenter reads both values when it logs cache adds, hits and removals. UNSPECIFIED is the
 * catch-all entry.
 */
package com.zendeza.mediation.bean;

public enum DspType {

    /**
     * Every constant in a blank-line-separated block shares one platform key, so code that groups
     * by getPlatform treats the whole block as a single network whatever the ad format.
     */
    ADMOB_REWARD("AdmobReward","admob"),
    ADMOB_INTERSTITIAL("AdmobInterstitial", "admob"),
    ADMOB_NATIVE("AdmobNative", "admob"),
    ADMOB_NATIVE_EXPRESS("AdmobNativeExpress", "admob"),
    ADMOB_BANNER("AdmobBanner", "admob"),

    MOPUB_REWARD("MopubReward", "mopub"),
    MOPUB_INTERSTITIAL("MopubInterstitial", "mopub"),
    MOPUB_NATIVE("MopubNative", "mopub"),
    MOPUB_BANNER("MopubBanner", "mopub"),

    FACEBOOK_REWARD("FacebookReward", "facebook"),
    FACEBOOK_INTERSTITIAL("FacebookInterstitial", "facebook"),
    FACEBOOK_NATIVE("FacebookNative", "facebook"),
    FACEBOOK_NATIVE_EXPRESS("FacebookNativeExpress", "facebook"),
    FACEBOOK_BANNER("FacebookBanner", "facebook"),

    VUNGLE_REWARD("VungleReward", "vungle"),
    VUNGLE_INTERSTITIAL("VungleInterstitial", "vungle"),
    VUNGLE_BANNER("VungleBanner", "vungle"),

    UNITY_REWARD("UnityReward", "unity"),
    UNITY_INTERSTITIAL("UnityInterstitial", "unity"),
    UNITY_BANNER("UnityBanner", "unity"),

    IRONSOURCE_REWARD("IronsourceReward", "ironsource"),
    IRONSOURCE_INTERSTITIAL("IronsourceInterstitial", "ironsource"),
    IRONSOURCE_BANNER("IronsourceBanner", "ironsource"),

    APPLOVIN_REWARD("ApplovinReward", "applovin"),
    APPLOVIN_INTERSTITIAL("ApplovinInterstitial", "applovin"),
    APPLOVIN_BANNER("ApplovinBanner", "applovin"),

    ADCOLONY_REWARD("AdcolonyReward", "adcolony"),
    ADCOLONY_INTERSTITIAL("AdcolonyInterstitial", "adcolony"),

    REPOSAL_REWARD("ReposalReward", "reposal"),
    REPOSAL_INTERSTITIAL("ReposalInterstitial", "reposal"),

    TOUTIAO_REWARD("ToutiaoReward", "toutiao"),
    TOUTIAO_NATIVE("ToutiaoNative", "toutiao"),
    TOUTIAO_NATIVEEXPRESS("ToutiaoNativeExpress", "toutiao"),
    TOUTIAO_INTERSTITIAL("ToutiaoInterstitial", "toutiao"),
    /**
     * The name string here does not follow the constant identifier's pattern, so string matching
     * must use the exact name given, not one built from the identifier.
     */
    TOUTIAO_FULL_INTERSTITIAL("ToutiaoRendering", "toutiao"),//插全屏
    TOUTIAO_FULLVIDEO("ToutiaoFullVideo", "toutiao"),
    TOUTIAO_BANNER("ToutiaoBanner", "toutiao"),
    TOUTIAO_SPLASHNATIVE("ToutiaoSplashNative", "toutiao"),
    TOUTIAO_SPLASHVIEW("ToutiaoSplashView", "toutiao"),
    TOUTIAO_SPLASH("ToutiaoSplash", "toutiao"),
    TOUTIAO_DRAW_NATIVE("ToutiaoDrawNative", "toutiao"),
    TOUTIAO_MSDK_BANNER("ToutiaoMsdkBanner", "toutiao"),
    TOUTIAO_MSDK_REWARD("ToutiaoMsdkReward", "toutiao"),
    TOUTIAO_MSDK_SPLASHNATIVE("ToutiaoMsdkSplashNative", "toutiao"),

    OPPO_REWARD("OppoReward", "oppo"),
    OPPO_NATIVEEXPRESS("OppoNativeExpress", "oppo"),
    OPPO_INTERSTITIAL("OppoInterstitial", "oppo"),
    OPPO_FULLVIDEO("OppoFullVideo", "oppo"),
    OPPO_BANNER("OppoBanner", "oppo"),

    GUANGDIANTONG_REWARD("GdtReward", "gdt"),
    GUANGDIANTONG_INTERSTITIAL("GdtInterstitial", "gdt"),
    GUANGDIANTONG_NATIVE("GdtNative", "gdt"),
    GUANGDIANTONG_NATIVEEXPRESS("GdtNativeExpress", "gdt"),
    GUANGDIANTONG_BANNER("GdtBanner", "gdt"),
    GUANGDIANTONG_SPLASH("GdtSplash", "gdt"),
    GUANGDIANTONG_FULLVIDEO("GdtFullVideo", "gdt"),
    GUANGDIANTONG_FLOAT("GdtFloat", "gdt"),
    GUANGDIANTONG_SPLASHNATIVE("GdtSplashNative", "gdt"),

    FYBER_REWARD("FyberReward", "fyber"),
    FYBER_INTERSTITIAL("FyberInterstitial", "fyber"),
    FYBER_BANNER("FyberBanner", "fyber"),

    BAIDU_REWARD("BaiduReward", "baidu"),
    BAIDU_INTERSTITIAL("BaiduInterstitial", "baidu"),
    BAIDU_NATIVE("BaiduNative", "baidu"),
    BAIDU_NATIVEEXPRESS("BaiduNativeExpress", "baidu"),
    BAIDU_BANNER("BaiduBanner", "baidu"),
    BAIDU_SPLASH("BaiduSplash", "baidu"),

    API_REWARD("ApiReward", "api"),
    API_NATIVE("ApiNative", "api"),
    /**
     * The display name capitalizes the prefix differently from the rest of this block, and string
     * comparison is case-sensitive, so a prefix match on the block's usual spelling misses this
     * entry.
     */
    API_INTERSTITIAL("APIInterstitial", "api"),
    API_BANNER("ApiBanner", "api"),
    API_SPLASH("ApiSplash", "api"),

    TUIA_BANNER("TuiaBanner","tuia"),
    TUIA_INTERSTITIAL("TuiaInterstitial","tuia"),
    TUIA_NATIVE("TuiaNative","tuia"),
    TUIA_NATIVEEXPRESS("TuiaNativeExpress","tuia"),
    TUIA_SPLASH("TuiaSplash","tuia"),
    TUIA_FLOAT("TuiaFloat","tuia"),
    TUIA_FLOAT_PLUS("TuiaFloatPlus","tuia"),
    TUIA_CUSTOM("TuiaCustom","tuia"),

    KS_REWARD("KsReward", "ks"),
    KS_FULLVIDEO("KsFullVideo", "ks"),
    KS_NATIVEEXPRESS("KsNativeExpress", "ks"),
    KS_DRAW_NATIVE("KsDrawNative", "ks"),
    KS_SPLASH("KsSplash", "ks"),
    KS_INTERSTITIAL("KsInterstitial", "ks"),
    KS_NATIVE("KsNative", "ks"),

    ZYT_NATIVE("ZytNative", "zyt"),
    ZYT_NATIVEEXPRESS("ZytNativeExpress", "zyt"),
    ZYT_INTERSTITIAL("ZytInterstitial", "zyt"),
    ZYT_BANNER("ZytBanner", "zyt"),
    ZYT_REWARD("ZytReward", "zyt"),
    ZYT_SPLASH("ZytSplash", "zyt"),

    MI_BANNER("XiaoMiBanner", "xiaomi"),
    MI_SPLASH("XiaoMiSplash", "xiaomi"),
    MI_INTERSTITIAL("XiaoMiInterstitial", "xiaomi"),
    MI_NATIVEEXPRESS("XiaoMiNativeExpress", "xiaomi"),
    MI_NATIVE("XiaoMiNative", "xiaomi"),
    MI_REWARD("XiaoMiReward", "xiaomi"),

    HUAWEI_BANNER("HuaweiBanner", "huawei"),
    HUAWEI_INTERSTITIAL("HuaweiInterstitial", "huawei"),
    HUAWEI_NATIVE("HuaweiNative", "huawei"),
    HUAWEI_NATIVEEXPRESS("HuaweiNativeExpress", "huawei"),
    HUAWEI_REWARD("HuaweiReward", "huawei"),
    HUAWEI_SPLASH("HuaweiSplash", "huawei"),

    WIN_INTERSTITIAL("WinInterstitial", "win"),
    WIN_REWARD("WinReward", "win"),

    /**
     * The name "UrlReward" and the platform key "mininum" differ from the constant identifier, so
     * lookups by string must use these exact spellings.
     */
    MINIMUM_REWARD("UrlReward", "mininum"),

    /**
     * Its platform key is upper case, unlike every other key, so it never equals any network's key
     * in a case-sensitive comparison.
     */
    UNSPECIFIED("Unspecified", "UNSPECIFIED");


    /**
     * This is the value returned by getName and toString. Enum.valueOf still expects the constant
     * identifier, so valueOf("AdmobReward") throws and valueOf("ADMOB_REWARD") works.
     */
    public final String mName;

    /**
     * Not final, so any assignment changes the key for every user of this constant for the life of
     * the process, because each enum constant is a single shared instance.
     */
    public String platform;

    DspType(String name, String platform) {
        mName = name;
        this.platform = platform;
    }

    public String getName() {
        return mName;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return mName;
    }


}
