/*
 * A NestedScrollView whose touch scrolling can be turned off with setScrollingEnabled; while
 * turned off it neither handles nor intercepts touch events, so they go to the children or back to
 * the parent.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class LockableNestedScrollView extends NestedScrollView {
    public boolean scrollingEnabled = true;

    public LockableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is off the parent class never sees the event
        // and false is returned.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, interception is refused and child views keep getting the whole
        // gesture.
        if (scrollingEnabled && super.onInterceptTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    public void setScrollingEnabled(boolean enabled) {
        // Takes effect from the next touch event; programmatic scrolling is not blocked.
        scrollingEnabled = enabled;
    }
}
