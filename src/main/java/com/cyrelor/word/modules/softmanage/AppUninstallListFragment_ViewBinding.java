/*
 * Looks up each view of the fragment's layout by id and stores it in the matching fragment field.
 * It gives tv_ok and img_select listeners that pass the tapped view to onViewClicked(View), which
 * switches on the view id. unbind nulls all fields and detaches both listeners, and it can succeed
 * only once for each binding object.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class AppUninstallListFragment_ViewBinding implements Unbinder {
    public AppUninstallListFragment target;

    /**
     * Both clickable views are held here, so unbind can remove their listeners after the fragment
     * fields are cleared.
     */
    public View viewTvOk;
    public View viewImgSelect;

    @UiThread
    public AppUninstallListFragment_ViewBinding(final AppUninstallListFragment target, View source) {
        this.target = target;

        View view;
        // The top list field is bound to R.id.recyclerView and the bottom list field to
        // R.id.all_recyclerView.
        target.recyclerView_top = ViewFinder.findRequiredViewAsType (source, R.id.recyclerView, "field 'recyclerView_top'", RecyclerView.class);
        target.recyclerView_bottom = ViewFinder.findRequiredViewAsType (source, R.id.all_recyclerView, "field 'recyclerView_bottom'", RecyclerView.class);
        view = ViewFinder.findRequiredView (source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
        target.tv_ok = ViewFinder.castView (view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener (new ClickAction() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on so the fragment can tell tv_ok from img_select by
                // id.
                target.onViewClicked (v);
            }
        });
        view = ViewFinder.findRequiredView (source, R.id.img_select, "field 'img_select' and method 'onViewClicked'");
        target.img_select = ViewFinder.castView (view, R.id.img_select, "field 'img_select'", ImageView.class);
        viewImgSelect = view;
        view.setOnClickListener (new ClickAction() {
            @Override
            public void doClick(View v) {
                target.onViewClicked (v);
            }
        });
        target.tv_not_user_size = ViewFinder.findRequiredViewAsType (source, R.id.tv_not_user_size, "field 'tv_not_user_size'", TextView.class);
        target.tv_not_user_count = ViewFinder.findRequiredViewAsType (source, R.id.tv_not_user_count, "field 'tv_not_user_count'", TextView.class);
        target.top_group = ViewFinder.findRequiredViewAsType (source, R.id.top_group, "field 'top_group'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUninstallListFragment target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        this.target = null;

        target.recyclerView_top = null;
        target.recyclerView_bottom = null;
        target.tv_ok = null;
        target.img_select = null;
        target.tv_not_user_size = null;
        target.tv_not_user_count = null;
        target.top_group = null;

        viewTvOk.setOnClickListener (null);
        viewTvOk = null;
        viewImgSelect.setOnClickListener (null);
        viewImgSelect = null;
    }
}
