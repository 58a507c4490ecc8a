/*
 * Draws a small, centered horizontal ad badge: the watermark drawable followed by the localized ad
 * label, both wrapping their content. The text is white at 0x99 alpha (about 60% opaque) over a
 * black background at 0x33 alpha (about 20%), with 5 dp of horizontal padding converted to pixels
 * by DimenUtil.dip2px. All constructors funnel into the three-argument one, so the same layout is
 * built whether the view is created in code or inflated.
 */
package mobi.melvono.dsp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.R;

import app.core.DimenUtil;

public class WatermarkView extends LinearLayout {
    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        ImageView logoView = new ImageView(getContext());
        logoView.setImageResource(R.drawable.watermark);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(logoView, imageParams);

        TextView adView = new TextView(getContext());
        adView.setText(R.string.ad);
        adView.setTextColor(Color.parseColor("#99ffffff"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(adView, params);

        setBackgroundColor(Color.parseColor("#33000000"));
        int padding = DimenUtil.dip2px(getContext(), 5);
        setPadding(padding, 0, padding, 0);
    }
}
