/*
 * Fills FeedBackActivity's toolbar and two text fields with required views and routes clicks on
 * btn_commit to onViewClicked through a ClickAction. unbind nulls target first, so a second call
 * throws IllegalStateException. It then clears the three fields and removes the click listener.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity target;

    /**
     * Kept only so unbind can detach the listener it set.
     */
    public View commitButton;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFb_text = ViewFinder.findRequiredViewAsType(source, R.id.fb_text, "field 'mFb_text'", EditText.class);
        target.tv_wx = ViewFinder.findRequiredViewAsType(source, R.id.wx_text, "field 'tv_wx'", EditText.class);

        View view;
        view = ViewFinder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        commitButton = view;
        // The click is handled in ClickAction.doClick, which calls onViewClicked on the activity
        // captured at construction.
        view.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mFb_text = null;
        target.tv_wx = null;

        // Removing the listener drops the reference to the activity held by the anonymous
        // ClickAction.
        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}
