/*
 * A blank view that resizes itself to the status bar. Each time its size changes, it rewrites its
 * own layout height: to the status bar height from DimensionUtil above KitKat, and to zero on
 * KitKat and below.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.core.DimensionUtil;

public class StatusBarView extends View{

    public Context context;

    public StatusBarView(Context context) {
        this(context, null);
        this.context = context;
        init();
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public final void init() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The params exist by now because a size change is only reported once the view is laid out
        // inside a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            layoutParams.height = DimensionUtil.getStatusBarHeight(context);
        } else {
            // On KitKat and earlier the view collapses and takes no space.
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);
    }
}
