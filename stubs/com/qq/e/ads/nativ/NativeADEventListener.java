// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}
