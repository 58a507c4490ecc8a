/*
 * Loads a native ad and draws it into a caller's container using one of two inflated layouts.
 * loadAd builds the NativeAd, forwards its callbacks to the base adapter's error, loaded, show,
 * click and finish hooks, and stores the ad only after it loads. show does nothing until then.
 * Both template methods size the outer view from adParam, size the main image from the remaining
 * width, fill in the text, icon and image, register the click targets, report the show and add the
 * view. A posted task later fits the position view over the image as it is actually drawn.
 */
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.zendeza.mediation.BasicLazyLoadImageView;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativerAdapter;

import java.util.Arrays;
import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.dsp.AdListener;
import mobi.melvono.dsp.MediaView;
import mobi.melvono.dsp.NativeAd;

public class TemplateNativeAdapter extends NativerAdapter {

    public NativeAd nativeAd;

    public TemplateNativeAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }


    @Override
    public void loadAd() {
        // load only starts the request. Results come back through the listener set below.
        final NativeAd ad = new NativeAd(ComponentHolder.getNoDisplayActivity());
        ad.setAdUnit(adUnitId);
        ad.setAdType(dspEngine.getAd_type());
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(String error) {
                onADError(error);
            }

            @Override
            public void onAdLoaded() {
                // nativeAd is set only on success, so show stays a no-op after an error or before
                // loading ends.
                nativeAd = ad;
                TemplateNativeAdapter.this.onAdLoaded(TemplateNativeAdapter.this);
            }

            @Override
            public void onShow(View view) {
                onADShow();
            }

            @Override
            public void onAdClicked() {
                onADClick();
            }

            @Override
            public void onClose() {
                // A close is reported as a finish with true.
                onADFinish(true);
            }
        });
        ad.load();
    }

    @Override
    public void show(ViewGroup container) {
        if(null == container) return;
        if(null == nativeAd) return;

        // Ad type 111 selects the one-picture, two-text layout. Every other value uses the default
        // layout.
        if(dspEngine.getAd_type() == 111){
            showOnePicTemplate(container);
        }else {
            showDefaultTemplate(container);
        }
    }

    public void showDefaultTemplate(ViewGroup container){
        // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
        // Without adParam the view fills the width and wraps its content in height. An adParam
        // width of exactly -1, or height of exactly -2, is treated the same way rather than as a
        // dp size.
        float adWidth = this.adParam == null ? -1 : this.adParam.getWidth();
        float adHeight = this.adParam == null ? -2 :this.adParam.getHeight();
        int containerWidth = adWidth == -1? -1: dp2px(context, adWidth);
        int containerHeight = adHeight == -2? -2: dp2px(context,adHeight);
        int adContainerWidth = 0;
        // At full width, the image is the screen width less the dp2px value of 24. For example, a
        // 1080 px screen with that value at 72 gives 1008. With a set width, 24 is subtracted
        // before conversion.
        if(adWidth == -1){
            adContainerWidth = getScreenSize(context,true) - dp2px(context,24);
        }else {
            adContainerWidth = dp2px(context,adWidth -24);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(containerWidth, containerHeight);
        RelativeLayout.LayoutParams adImageLayoutParams = null;
        // A fixed height leaves the image that height minus 77 dp, to make room for the text rows.
        // With a wrapped height, the image keeps its aspect ratio as height × width / image width.
        // For example, a 600×315 image at width 1008 gives about 529.
        if(containerHeight != -2){
            adImageLayoutParams =  new RelativeLayout.LayoutParams(adContainerWidth, dp2px(context,adHeight-77));
        }else {
            adImageLayoutParams =  new RelativeLayout.LayoutParams(adContainerWidth, nativeAd.getImage().getH()*adContainerWidth/nativeAd.getImage().getW());
        }
        View adView = LayoutInflater.from(context).inflate(R.layout.zyt_mediation_native_template, container,false);
        TextView titleTxt = (TextView) adView.findViewById(R.id.titleTxt);
        TextView ctaTxt = (TextView) adView.findViewById(R.id.ctaTxt);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        final BasicLazyLoadImageView imgView = (BasicLazyLoadImageView) adView.findViewById(R.id.imgView);
        BasicLazyLoadImageView iconView = (BasicLazyLoadImageView) adView.findViewById(R.id.iconView);
        TextView descTxt = (TextView) adView.findViewById(R.id.descTxt);
        final View positionView = adView.findViewById(R.id.position);
        mediaView.setNativeAd(nativeAd);
        titleTxt.setText(nativeAd.getAdTitle());
        descTxt.setText(nativeAd.getDescription());
        ctaTxt.setText(nativeAd.getAdCallToAction());
        imgView.setLayoutParams(adImageLayoutParams);
        imgView.requestDisplayURL(nativeAd.getImage().getUrl());
        iconView.requestDisplayURL(nativeAd.getIcon().getUrl());
        // The main image is not a click target. The CTA text is both the registered view and a
        // member of this list.
        final List<View> clickableViews = Arrays.asList(titleTxt, ctaTxt, mediaView, iconView, descTxt);
        final RelativeLayout.LayoutParams finalAdImageLayoutParams = adImageLayoutParams;
        // Posting defers the work until after layout, when the image matrix holds the scale
        // actually applied. values[0] is the x scale, and it is used for both sides. A height of 0
        // or less, as for a drawable with no intrinsic size, falls back to the image's layout
        // height.
        imgView.post(new Runnable() {
            @Override
            public void run() {
                Matrix imgMatrix = imgView.getImageMatrix();
                float[] values = new float[10];
                imgMatrix.getValues(values);
                float realScale = values[0];
                Drawable drawable = imgView.getDrawable();
                float width = drawable.getIntrinsicWidth() * realScale;
                float height = drawable.getIntrinsicHeight() * realScale;
                ViewGroup.LayoutParams params = positionView.getLayoutParams();
                params.width = (int) width;
                params.height = (int)(height <= 0? finalAdImageLayoutParams.height : height);
                positionView.setLayoutParams(params);
                positionView.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.registerViewForInteraction(ctaTxt, clickableViews);

        // When the listener is the one set in loadAd, this reports the show through onADShow
        // before the view is attached.
        if(nativeAd.getAdListener() != null) nativeAd.getAdListener().onShow(adView);
        container.addView(adView,layoutParams);
    }

    public void showOnePicTemplate(ViewGroup container){
        float adWidth = this.adParam == null ? -1 : this.adParam.getWidth();
        float adHeight = this.adParam == null ? -2 :this.adParam.getHeight();
        int containerWidth = adWidth == -1? -1: dp2px(context, adWidth);
        int containerHeight = adHeight == -2? -2: dp2px(context,adHeight);
        int adContainerWidth = 0;
        if(adWidth == -1){
            adContainerWidth = getScreenSize(context,true) - dp2px(context,24);
        }else {
            adContainerWidth = dp2px(context,adWidth -24);
        }
        // In this layout the image takes only two fifths of that width, using integer math: 1008 ×
        // 2 / 5 = 403.
        adContainerWidth = adContainerWidth*2/5;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(containerWidth, containerHeight);
        RelativeLayout.LayoutParams adImageLayoutParams = null;
        if(containerHeight != -2){
            // With a fixed height, only 24 dp is subtracted here, since the text sits beside the
            // image rather than below it.
            adImageLayoutParams =  new RelativeLayout.LayoutParams(adContainerWidth, dp2px(context,adHeight-24));
        }else {
            adImageLayoutParams =  new RelativeLayout.LayoutParams(adContainerWidth, nativeAd.getImage().getH()*adContainerWidth/nativeAd.getImage().getW());
        }
        View adView = LayoutInflater.from(context).inflate(R.layout.zyt_mediation_native_template_one_pic_two_text, container,false);
        TextView titleTxt = (TextView) adView.findViewById(R.id.titleTxt);
        TextView ctaTxt = (TextView) adView.findViewById(R.id.ctaTxt);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        final BasicLazyLoadImageView imgView = (BasicLazyLoadImageView) adView.findViewById(R.id.imgView);
        BasicLazyLoadImageView iconView = (BasicLazyLoadImageView) adView.findViewById(R.id.iconView);
        TextView descTxt = (TextView) adView.findViewById(R.id.descTxt);
        final View positionView = adView.findViewById(R.id.position);
        mediaView.setNativeAd(nativeAd);
        titleTxt.setText(nativeAd.getAdTitle());
        descTxt.setText(nativeAd.getDescription());
        ctaTxt.setText(nativeAd.getAdCallToAction());
        imgView.setLayoutParams(adImageLayoutParams);
        imgView.requestDisplayURL(nativeAd.getImage().getUrl());
        iconView.requestDisplayURL(nativeAd.getIcon().getUrl());
        final List<View> clickableViews = Arrays.asList(titleTxt, ctaTxt, mediaView, iconView, descTxt);
        final RelativeLayout.LayoutParams finalAdImageLayoutParams = adImageLayoutParams;
        imgView.post(new Runnable() {
            @Override
            public void run() {
                Matrix imgMatrix = imgView.getImageMatrix();
                float[] values = new float[10];
                imgMatrix.getValues(values);
                float realScale = values[0];
                Drawable drawable = imgView.getDrawable();
                float width = drawable.getIntrinsicWidth() * realScale;
                float height = drawable.getIntrinsicHeight() * realScale;
                ViewGroup.LayoutParams params = positionView.getLayoutParams();
                params.width = (int) width;
                params.height = (int)(height <= 0? finalAdImageLayoutParams.height : height);
                positionView.setLayoutParams(params);
                positionView.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.registerViewForInteraction(ctaTxt, clickableViews);

        if(nativeAd.getAdListener() != null) nativeAd.getAdListener().onShow(adView);
        container.addView(adView,layoutParams);
    }

    /**
     * Reads the default display's size through the window manager. It returns x when isWidth is
     * true and y otherwise.
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        if (isWidth) {
            return screenSize.x;
        } else {
            return screenSize.y;
        }
    }
}
