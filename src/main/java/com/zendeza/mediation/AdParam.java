package com.zendeza.mediation;

import android.widget.TextView;

import mobi.melvono.base.NativeAdViewBinder;

/**
 * Request options of one ad load: the wanted size in dp (-2 for "fit the content"), the download
 * confirmation type and an optional layout binder for native ads.
 */
public class AdParam {
    public float width = -1.0F;
    public float height = -2.0F;
    public int downType = 1;
    public NativeAdViewBinder nativeAdViewBinder;
    /**
     * The caller's own skip button for splash ads, or null for the platform's.
     */
    public TextView skipView;

    public static Builder create() {
        return new Builder();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getDownType() {
        return downType;
    }

    public TextView getSkipView() {
        return skipView;
    }

    public NativeAdViewBinder getNativeAdViewBinder() {
        return nativeAdViewBinder;
    }

    public static class Builder {
        public final AdParam param = new AdParam();

        public Builder setSize(float width, float height) {
            param.width = width;
            param.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return setSize((float) width, (float) height);
        }

        public Builder setNativeAdViewBinder(NativeAdViewBinder binder) {
            param.nativeAdViewBinder = binder;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
