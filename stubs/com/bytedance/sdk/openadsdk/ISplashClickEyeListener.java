// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// Events of a splash shrinking into its corner "eye" view.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {

    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
