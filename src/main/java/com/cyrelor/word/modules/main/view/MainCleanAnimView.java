/*
 * A plain View with no drawing of its own; its constructors chain down to the three-argument form.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MainCleanAnimView extends View {

    public MainCleanAnimView(Context context) {
        this(context, null);
    }

    /**
     * Null attributes and a zero default style pass down to the three-argument constructor, which
     * hands them to View.
     */
    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimaState(int state) {
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
