/*
 * A ViewPager whose swipe paging can be turned off. scrollable starts false, so user swipes do
 * nothing until setScrollable(true) is called.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    public boolean scrollable;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scrollable is false, the super call is skipped and false is returned, so touches
        // are neither intercepted nor consumed and pass on to the pages.
        return this.scrollable && super.onInterceptTouchEvent(event);
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean done) {
        this.scrollable = done;
    }
}
