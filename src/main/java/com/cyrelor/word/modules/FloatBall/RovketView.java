/*
 * Inflates the float_rocket_view layout and adds it as the view's only child, without any drawing
 * or state of its own.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.many.happy.weather.R;

public class RovketView extends LinearLayout {
    public RovketView(Context context) {
        super(context);

        // rocket
        View rootLayout = inflate(context, R.layout.float_rocket_view, null);

        ImageView rocketImage = (ImageView) rootLayout.findViewById(R.id.iv_progress);

        addView(rootLayout);
    }
}
