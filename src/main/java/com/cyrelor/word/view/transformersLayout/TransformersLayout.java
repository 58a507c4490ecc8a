package com.cyrelor.word.view.transformersLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of the "hot activities" entries on the Me page; the entries are laid out in a row.
 */
public class TransformersLayout extends LinearLayout {

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
