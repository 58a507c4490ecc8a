/*
 * A ScrollView that passes each scroll change to an optional listener and calls a second listener
 * when the view is scrolled exactly to the bottom of its content.
 */
package com.cyrelor.word.modules.main.wechatclean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public OnScrollChangedListener onScrollChangedListener;
    public OnScrollEndListener onScrollEndListener;

    //回调接口
    public interface OnScrollChangedListener {
        void onScrolled(int top, int bottom, int left, int right);
    }

    //回调接口
    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    //设置回调接口
    public void setOnScrollChangedListener(OnScrollChangedListener listener){
        onScrollChangedListener = listener;
    }

    //设置回调接口
    public void setOnScrollEndListener(OnScrollEndListener listener){
        onScrollEndListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener's parameters are named top, bottom, left and right, but they receive the
        // new x, new y, old x and old y, in that order.
        if(onScrollChangedListener != null)
            onScrollChangedListener.onScrolled(l ,t ,oldl ,oldt);
        //判断是否到底部了
        if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
            if(onScrollEndListener != null)
                onScrollEndListener.onScrollEnd();
        }
    }
}
