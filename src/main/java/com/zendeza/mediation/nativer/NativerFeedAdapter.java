/*
 * Base feed adapter that is itself the loaded ad: the mediation show stores the show listener and
 * passes the caller's binder map to the subclass's show, which fills the binder's views through
 * the helpers. Each helper looks its view up inside adView and skips views of the wrong kind.
 */
package com.zendeza.mediation.nativer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.BasicLazyLoadImageView;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import java.util.ArrayList;
import java.util.Map;

import app.core.BaseAdapter;

/**
 * Base feed adapter; it is its own response and renders with the caller's binder of the ad's
 * style. The helpers fill the binder's views.
 */
public abstract class NativerFeedAdapter extends BaseAdapter<AdParam, NativerFeedAdListener>
        implements MediationNativerFeedAdResponse {

    public NativerFeedAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    public abstract void show(ViewGroup parent, Map<String, NativeBinder> binderMap);

    /**
     * Only one callback fires, with the given response; no load listener means no report.
     */
    public void onAdLoaded(MediationNativerFeedAdResponse response) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
        }
    }

    @Override
    public void show(ViewGroup parent, Map<String, NativeBinder> binderMap, MediationAdShowListener listener) {
        setAdShowListener(listener);
        show(parent, binderMap);
    }

    public void setTitle(View adView, NativeBinder binder, String title) {
        setText(adView, binder.getTitleId(), title);
    }

    public void setDescription(View adView, NativeBinder binder, String description) {
        setText(adView, binder.getDescriptionId(), description);
    }

    public void setIcon(View adView, NativeBinder binder, String url) {
        // A missing icon view fails the instanceof check, so it is skipped without a null check.
        View view = adView.findViewById(binder.getIconId());
        if (view instanceof BasicLazyLoadImageView) {
            ((BasicLazyLoadImageView) view).requestDisplayURL(url);
        }
    }

    /**
     * Loads the image into the slot and adds the slot to images (the clickable creatives).
     */
    public void setImageView(View adView, int imageId, String url, ArrayList<View> images) {
        View view = adView.findViewById(imageId);
        // A slot absent from adView is neither loaded nor added to images.
        if (view == null) {
            return;
        }
        if (view instanceof BasicLazyLoadImageView) {
            ((BasicLazyLoadImageView) view).requestDisplayURL(url);
        }
        // A found slot that is not a lazy-load image view is still added, only without an image;
        // images must not be null here.
        images.add(view);
    }

    public static void setText(View adView, int id, String text) {
        View view = adView.findViewById(id);
        // Missing views and views that are not TextViews are left untouched; setTitle and
        // setDescription both go through here.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
