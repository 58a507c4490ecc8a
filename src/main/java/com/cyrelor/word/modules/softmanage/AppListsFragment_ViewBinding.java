/*
 * Binds the views of the fragment's inflated layout into its fields and routes taps on tv_ok to
 * the fragment's no-argument onViewClicked. unbind undoes this by clearing the fields and the
 * listener, and it can succeed only once for each binding object.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class AppListsFragment_ViewBinding implements Unbinder {
    public AppListsFragment target;

    public View viewTvOk;

    @UiThread
    public AppListsFragment_ViewBinding(final AppListsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = ViewFinder.findRequiredViewAsType (source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = ViewFinder.findRequiredView (source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
        target.tv_ok = ViewFinder.castView (view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        // The clicked view is kept here as well as in the fragment field, so unbind can still
        // detach its listener after target.tv_ok has been nulled.
        viewTvOk = view;
        view.setOnClickListener (new ClickAction() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_ok = null;

        viewTvOk.setOnClickListener (null);
        viewTvOk = null;
    }
}
