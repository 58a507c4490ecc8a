package com.zendeza.mediation.splash;

/**
 * How a splash shrinks into a corner "eye" view after it closes: 0 asks for the eye view on the
 * splash's own surface.
 */
public class SplashEyeAdBinder {
    public final int mEyeViewSurface;

    public SplashEyeAdBinder(int eyeViewSurface) {
        this.mEyeViewSurface = eyeViewSurface;
    }

    public int getmEyeViewSurface() {
        return mEyeViewSurface;
    }
}
