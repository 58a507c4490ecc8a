// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onADClicked();
}
