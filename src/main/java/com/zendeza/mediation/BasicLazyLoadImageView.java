package com.zendeza.mediation;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image view of an ad creative that loads its picture from a URL when asked, optionally with
 * rounded corners.
 */
public class BasicLazyLoadImageView extends ImageView {

    public BasicLazyLoadImageView(Context context) {
        super(context);
    }

    public BasicLazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds the corners to the radius (px).
     */
    public void setRadius(final int radius) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    public void requestDisplayURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
