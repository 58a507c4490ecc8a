/*
 * Holds the inflated float_rocket_backview layout as its only child, with no other behavior.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.many.happy.weather.R;

public class RovketBackView extends LinearLayout {

    public RovketBackView(Context context) {
        super(context);
        // rocket
        View rootLayout = inflate(context, R.layout.float_rocket_backview, null);
        addView(rootLayout);
    }
}
