/*
 * Fills AdActivity.frameLayout with the required fl_ad_group view and releases it in unbind.
 * target is nulled before the field is cleared, so a second unbind throws IllegalStateException
 * instead of acting twice.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ViewFinder;

public class AdActivity_ViewBinding implements Unbinder {
    public AdActivity target;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.fl_ad_group, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frameLayout = null;
    }
}
