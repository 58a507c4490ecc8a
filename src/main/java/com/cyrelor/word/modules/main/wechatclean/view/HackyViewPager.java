/*
 * A ViewPager that a lock flag can stop from taking touch events, and that treats an
 * IllegalArgumentException from the base class as not intercepting.
 */
package com.cyrelor.word.modules.main.wechatclean.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    /**
     * While true, the pager neither intercepts nor handles touches, so swiping between pages
     * stops.
     */
    public boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the base class throws, the exception is dropped and the event is left for the
        // children.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                //不处理异常
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the base class is never called and the event is reported as not consumed.
        return !locked && super.onTouchEvent(ev);

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
