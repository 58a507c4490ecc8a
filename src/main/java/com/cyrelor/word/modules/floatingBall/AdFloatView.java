/*
 * Shows an inflated layout inside a RelativeLayout meant to float as a window. Placement is held
 * in wmParams: getLayoutParams reports those window parameters, and setWmParams replaces them, so
 * whoever adds this view to a WindowManager sets position and size there.
 */
package com.cyrelor.word.modules.floatingBall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;

public class AdFloatView extends RelativeLayout {
    public WindowManager.LayoutParams wmParams;
    public View contentView = null;

    public AdFloatView(Context context) {
        super(context);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        LayoutInflater inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        contentView = inflater.inflate(R.layout.layout_adfloat_view, null);
        RelativeLayout rel = findViewById(R.id.adView);
        addView(contentView, lp);
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
    }

    /**
     * Returns wmParams instead of the wrap-content parameters set in the constructor, so any code
     * reading this view's layout parameters sees the window ones.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return wmParams;
    }

    /**
     * The listener is dropped, so a listener passed here is never registered.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

}
