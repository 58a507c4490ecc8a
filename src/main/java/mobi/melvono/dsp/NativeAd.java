/*
 * Requests a native ad from the DSP and exposes the winning bid's assets. load checks the
 * parameters, sets the floor from the config, posts the bid request, and parses the first bid of
 * the first seatbid into adm, storing ext and the win notice data. Results and errors reach
 * adListener through MainHandler. onImpression sends the win notice and impression trackers once
 * per loaded bid. registerViewForInteraction makes the given views open the adm link and report a
 * click.
 */
package mobi.melvono.dsp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import mobi.melvono.dsp.http.Callback;
import mobi.melvono.dsp.http.VolleyHttps;
import mobi.melvono.dsp.utils.Constant;
import mobi.melvono.dsp.utils.DspRequestGen;
import mobi.melvono.dsp.utils.Gsons;
import mobi.melvono.dsp.utils.Logger;
import mobi.melvono.dsp.utils.MainHandler;
import mobi.melvono.nad.dsp.bean.DspAdPlatform;
import mobi.melvono.nad.dsp.bean.DspNativeAResponse;
import mobi.melvono.nad.dsp.bean.DspNativeAdmBean;

/**
 * A native ad from the DSP: bid request for the placement, the winning bid's native adm (title,
 * text, call to action, image, icon, link, impression trackers), and the click handling of the
 * views the app renders it in.
 */
public class NativeAd extends BaseAd {
    /**
     * May be null; every callback checks it first.
     */
    public AdListener adListener;
    /**
     * Null until a bid parses, and every getter below returns null until then.
     */
    public DspNativeAdmBean adm;

    public NativeAd(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void load() {
        // A missing placement, context or DSP app id ends the request before any network call.
        if (!checkParam()) {
            notifyError("Not Ready,Please wait!");
            return;
        }
        // bidfloor keeps its current value when the placement is not in the DSP config.
        handleEcpm(adUnit);
        String postJson = Gsons.toJson(DspRequestGen.createNative(adType, bidfloor, adUnit));
        Logger.i("NativeAd request data==>" + postJson);
        VolleyHttps.getInstance(context).post(Constant.getUrl(), postJson, new Callback() {
            @Override
            public void onResponse(String data) {
                try {
                    DspNativeAResponse response = Gsons.fromJson(data, DspNativeAResponse.class);
                    // A missing seatbid or bid throws here. For example, an empty seatbid list
                    // raises IndexOutOfBoundsException and is reported as "no ad: " plus its
                    // message.
                    DspNativeAResponse.SeatbidBean.BidBean bid = response.getSeatbid().get(0).getBid().get(0);
                    if (TextUtils.isEmpty(bid.getAdm())) {
                        notifyError("adm empty");
                        return;
                    }
                    ext = bid.getExt();
                    // This resets exposed, so the new bid's impression can be counted once.
                    setExposureParams(bid.getNurl(), response.getId(), bid.getPrice());
                    adm = DspNativeAdmBean.create(bid.getAdm(), response.getId(), bid.getPrice());
                    // adm is set before onAdLoaded, so the getters already return its data inside
                    // the callback.
                    MainHandler.getInstance().run(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Also catches failures thrown by DspNativeAdmBean.create for a bad adm.
                    notifyError("no ad: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                notifyError(error);
            }
        });
    }

    public void notifyError(final String error) {
        Logger.e("NativeAd error==> %s", error);
        MainHandler.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(error);
                }
            }
        });
    }

    public String getAdTitle() {
        return adm == null ? null : adm.getTitle();
    }

    public String getDescription() {
        return adm == null ? null : adm.getDesc();
    }

    public String getAdCallToAction() {
        return adm == null ? null : adm.getCtatext();
    }

    public DspNativeAdmBean.Image getImage() {
        return adm == null ? null : adm.getImg();
    }

    public DspNativeAdmBean.Image getIcon() {
        return adm == null ? null : adm.getIcon();
    }

    /**
     * Counts the impression: the win notice and the adm's impression trackers, once.
     */
    public void onImpression() {
        if (exposed) {
            return;
        }
        exposure();
        // exposure() sets exposed only when a nurl exists, so it is set here as well. Otherwise an
        // ad with no nurl would fire its trackers on every impression.
        exposed = true;
        String[] trackers = adm == null ? null : adm.getImptrackers();
        if (trackers != null) {
            for (String tracker : trackers) {
                if (!TextUtils.isEmpty(tracker)) {
                    DspAdPlatform.tracking(adUnit, tracker);
                }
            }
        }
    }

    /**
     * A tap on the call to action or any of the views opens the ad's link and counts as its click.
     */
    public void registerViewForInteraction(View callToAction, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = adm == null ? null : adm.getLink();
                // With no link, nothing opens, but the click is still reported. A failed open is
                // logged and also still reported.
                if (!TextUtils.isEmpty(link)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    } catch (RuntimeException e) {
                        Logger.e("open link failed %s", e.getMessage());
                    }
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };
        // setOnClickListener replaces any click listener these views already had.
        if (callToAction != null) {
            callToAction.setOnClickListener(click);
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
    }
}
