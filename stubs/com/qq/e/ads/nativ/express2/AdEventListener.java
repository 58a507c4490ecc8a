// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {

    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
