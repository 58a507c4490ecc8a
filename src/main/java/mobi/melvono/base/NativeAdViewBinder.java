/*
 * Holds the layout resource and view ids a caller chooses for rendering a native ad. The Builder
 * takes the context and layout id up front as required values and sets the other ids through
 * chained setters. build copies every value into final fields, so a binder does not change
 * afterwards. An id that is never set stays 0, which is not a valid resource id.
 */
package mobi.melvono.base;

import android.content.Context;

/**
 * The caller's own layout for a native ad and the ids of its parts, given to NativeAd through
 * AdParam.
 */
public class NativeAdViewBinder {
    public final Context context;
    public final int layoutId;
    public final int mediaId;
    public final int adChoicesImageId;
    public final int iconImageId;
    public final int titleTextId;
    public final int subtitleTextId;
    public final int callToActionTextId;

    /**
     * Values are copied out of the builder, so changing the builder later does not affect a binder
     * already built.
     */
    public NativeAdViewBinder(Builder builder) {
        this.context = builder.context;
        this.layoutId = builder.layoutId;
        this.mediaId = builder.mediaId;
        this.adChoicesImageId = builder.adChoicesImageId;
        this.iconImageId = builder.iconImageId;
        this.titleTextId = builder.titleTextId;
        this.subtitleTextId = builder.subtitleTextId;
        this.callToActionTextId = builder.callToActionTextId;
    }

    public static class Builder {
        /**
         * The context and layoutId are fixed by the Builder constructor and cannot be reassigned.
         */
        public final Context context;
        public final int layoutId;
        /**
         * The optional ids start at 0 until their setter is called.
         */
        public int mediaId;
        public int adChoicesImageId;
        public int iconImageId;
        public int titleTextId;
        public int subtitleTextId;
        public int callToActionTextId;

        /**
         * Neither argument is checked here, so a null context or a 0 layout reaches the binder as
         * is.
         */
        public Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * Each setter returns the builder so that calls can be chained before build.
         */
        public Builder mediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder adChoicesImageId(int id) {
            adChoicesImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder titleTextId(int id) {
            titleTextId = id;
            return this;
        }

        public Builder subtitleTextId(int id) {
            subtitleTextId = id;
            return this;
        }

        public Builder callToActionTextId(int id) {
            callToActionTextId = id;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
