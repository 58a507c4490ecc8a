/*
 * Connects CoolActivity's view fields to views inside a given source view, and routes clicks on
 * btn_ok and btn_detail to onViewClicked. The constructor fills each field by id with a cast to
 * its declared type. It keeps the two clickable views in fields so unbind can later remove their
 * listeners. unbind reverses the binding and may be called only once.
 */
package com.cyrelor.word.modules.cpuCooling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class CoolActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    public CoolActivity target;

    /**
     * Kept only so unbind can clear the click listeners on these two views.
     */
    public View view2131230901;
    public View view2131230907;

    @UiThread
    public CoolActivity_ViewBinding(final CoolActivity target, View source) {
        this.target = target;

        target.animationView = ViewFinder.findViewAsType(source,
                R.id.lottie_layer, "field 'animationView'", LottieAnimationView.class);

        target.animationView2 = ViewFinder.findViewAsType(source,
                R.id.lottie_layer2, "field 'animationView2'", LinearLayout.class);

        target.toolbar = ViewFinder.findViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_tip = ViewFinder.findViewAsType(source,
                R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // btn_ok is looked up once and reused both for the field and for the listener; castView
        // gives it the TextView type the field needs.
        view2131230907 = ViewFinder.findView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
        target.btn_ok = ViewFinder.castView(view2131230907, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        ((View) view2131230907).setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View clickAction) {
                target.onViewClicked(clickAction);
            }

        });
        target.tv_cpu_temp = ViewFinder.findViewAsType(source,
                R.id.tv_cpu_temp, "field 'tv_cpu_temp'", TextView.class);

        target.groupDetail = ViewFinder.findViewAsType(source,
                R.id.group_detail, "field 'groupDetail'", Group.class);
        target.adView = ViewFinder.findViewAsType(source,
                R.id.adView, "field 'adView'", RelativeLayout.class);
        // btn_detail has no field in the activity, so only the view reference for its listener is
        // stored here.
        view2131230901 = ViewFinder.findView(source, R.id.btn_detail, "method 'onViewClicked'");
        view2131230901.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View clickAction) {
                target.onViewClicked(clickAction);
            }
        });

    }

    /**
     * Throws IllegalStateException on a second call because target is already null. It clears the
     * target reference first, then nulls every bound field and detaches both listeners, so the
     * views no longer call into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoolActivity target=this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.animationView = null;
        target.animationView2 = null;
        target.toolbar = null;
        target.tv_tip = null;
        target.btn_ok = null;
        target.tv_cpu_temp = null;

        target.groupDetail = null;
        target.adView = null;
        view2131230907.setOnClickListener(null);

        view2131230907 = null;
        view2131230901.setOnClickListener(null);

        view2131230901 = null;
    }
}
