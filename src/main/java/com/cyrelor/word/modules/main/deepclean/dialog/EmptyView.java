/*
 * A LinearLayout that fills itself from an inflated layout holding an icon and a tip text, lets
 * callers set both, and passes clicks on the icon to an optional listener.
 */
package com.cyrelor.word.modules.main.deepclean.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

public class EmptyView extends LinearLayout {
    public ImageView icon;
    public TextView title;
    /**
     * Read on each icon click, so it may be set or replaced at any time after construction; while
     * it is null, clicks do nothing.
     */
    public OnImageStatusClickListener listener;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int textId) {
        setTitle(getResources().getString(textId));
    }

    public void setIcon(int resourceId) {
        icon.setImageResource(resourceId);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the title only, leaving
     * the icon as it is.
     */
    public void setTitleVisiable(int visiable) {
        title.setVisibility(visiable);
    }

    public void setOnImageStatusClickListener(OnImageStatusClickListener listener) {
        this.listener = listener;
    }

    public final void initView(Context mContext) {
        // Inflating with this view as the root is what lets the findViewById calls below find the
        // icon and title.
        LayoutInflater.from(mContext).inflate(R.layout.view_notify_empty,this);
        icon = findViewById(R.id.iv_empty);
        title = findViewById(R.id.tv_tips);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onEvent(v);
                }
            }
        });
    }

    public interface OnImageStatusClickListener{
        void onEvent(View v);
    }
}
