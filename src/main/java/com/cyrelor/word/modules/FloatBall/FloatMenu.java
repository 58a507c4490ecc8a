/*
 * Wraps the inflated float_menu layout and passes taps on its close text to a callback.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

public class FloatMenu extends LinearLayout {
    /**
     * This field is static, so every new FloatMenu replaces the callback for all instances, and a
     * close tap on any menu reaches the most recently passed listener.
     */
    public static FloatMenu.ClickCallback listener;

    public FloatMenu(Context context, FloatMenu.ClickCallback listener) {
        super(context);
        FloatMenu.listener = listener;
        View rootLayout = View.inflate(context, R.layout.float_menu, null);

        TextView closeText = (TextView) rootLayout.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onClick();
            }
        });

        addView(rootLayout);
    }

    public static FloatMenu.ClickCallback getListener() {
        return listener;
    }

    public interface ClickCallback {
        void onClick();
    }
}
