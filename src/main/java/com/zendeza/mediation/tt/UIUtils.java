/*
 * Detaches a view from its parent ViewGroup so it can be added somewhere else. A null view, or a
 * parent that is not a ViewGroup, is left alone.
 */
package com.zendeza.mediation.tt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the TT adapters.
 */
public class UIUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
