/*
 * Static native ad facade: both loaders log and return when UiThread2 is not initialized;
 * otherwise they post to the main handler the creation and start of a NativeAdController or
 * NativeFeedAdController for the slot. The style constants are plain string tags for feed layouts,
 * and neither loader reads them.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.nativer.NativeFeedLoadListener;
import com.zendeza.mediation.nativer.NativeLoadListener;

import app.core.UiThread2;
import app.core.NativeFeedAdController;
import app.core.NativeAdController;

public class ZytNativeAd {
    public static final String FEED_AD_NNORMAL_STYLE = "feed_ad_nnormal_style";  //常规
    public static final String FEED_AD_SMALL_STYLE = "feed_ad_small_style";
    public static final String FEED_AD_GROUP_STYLE = "feed_ad_group_style";//信息流组图
    //快手 样式
    public static final String FEED_AD_KS_GROUP_PICS_STYLE = "feed_ad_ks_group_pics_style";
    public static final String FEED_AD_KS_VEDIO_STYLE = "feed_ad_ks_vedio_style";//视频
    public static final String FEED_AD_KS_SINGLE_PIC_STYLE = "feed_ad_ks_single_style";

    public static void loadAd(final String slotID, final AdParam adParam,final NativeLoadListener loadAdListener) {
        if (!UiThread2.isInitialized()) {
            L.d("AdCoreManager not init or init failed");
            return;
        }

        // Creation and load run later on the main thread, so this method returns before the load
        // starts.
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdController nativeAdController = NativeAdController.create(slotID, adParam, loadAdListener);
                nativeAdController.load();
            }
        });
    }

    /**
     * Same initialization check and main-thread posting as loadAd, but it builds a feed controller
     * whose results go to a NativeFeedLoadListener.
     */
    public static void loadFeedAd(final String slotID, final AdParam adParam,final NativeFeedLoadListener loadAdListener) {
        if (!UiThread2.isInitialized()) {
            L.d("AdCoreManager not init or init failed");
            return;
        }
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeFeedAdController nativeFeedAdController = NativeFeedAdController.create(slotID, adParam, loadAdListener);
                nativeFeedAdController.load();
            }
        });
    }

}
