/*
 * Stand-in for com.contrarywind.view.WheelView of Android-PickerView's wheelview (not served on
 * Maven Central). Only what the app calls: the divider and action kinds, smoothScroll, which
 * settles the wheel on the nearest row, and onItemSelected, which takes the row under the centre
 * as the selection. Its messages go through app.core.WheelHandler (1000 redraw, 3000 selected).
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.WheelHandler;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    private final WheelHandler handler = new WheelHandler(this);
    private float itemHeight;
    private float totalScrollY;
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Settles the wheel on the row nearest to its scroll position, then reports the selection.
     */
    public void smoothScroll(ACTION action) {
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        handler.sendEmptyMessage(1000);
        handler.sendEmptyMessage(3000);
    }

    /**
     * Takes the row under the centre line as the selected one.
     */
    public void onItemSelected() {
        selectedItem = Math.round(totalScrollY / itemHeight);
    }
}
