// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// One loaded template native ad (never delivered by this stand-in).
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {

    void setAdEventListener(AdEventListener listener);

    View getAdView();

    void render();
}
