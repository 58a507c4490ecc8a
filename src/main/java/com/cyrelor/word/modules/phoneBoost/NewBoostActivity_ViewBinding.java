/*
 * Binds NewBoostActivity's view fields to views found by resource id in a source view, and sends
 * clicks on the detail and OK buttons to the activity's onViewClicked. The constructor does all
 * lookups and listener wiring at once. unbind reverses this by clearing the activity's fields and
 * the button listeners, and it may run only once per binding.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class NewBoostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public NewBoostActivity target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  public View btnDetail;

  public View btnOk;

  @UiThread
  public NewBoostActivity_ViewBinding(final NewBoostActivity target, View source) {
    this.target = target;

    // Each lookup writes directly into a field of the activity, which is why unbind nulls the same
    // fields.
    target.tvProgress = ViewFinder.findRequiredViewAsType(source,
        R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.groupDetail = ViewFinder.findRequiredViewAsType(source,
        R.id.group_detail, "field 'groupDetail'", Group.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source,
        R.id.tv_count, "field 'tvCount'", TextView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source,
        R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
    target.lottieAnimView = ViewFinder.findRequiredViewAsType(source,
        R.id.lottie_layer, "field 'lottieAnimView'", LottieAnimationView.class);
    target.constraintLayout = ViewFinder.findRequiredViewAsType(source,
        R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.adView = ViewFinder.findRequiredViewAsType(source,
        R.id.adView, "field 'adView'", RelativeLayout.class);

    View view;
    // Both buttons share one handler, and onViewClicked receives the clicked view itself.
    view = ViewFinder.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
    btnDetail = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = ViewFinder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOk = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBoostActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails here and does not touch the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.groupDetail = null;
    target.tvCount = null;
    target.toolbar = null;
    target.lottieAnimView = null;
    target.constraintLayout = null;
    target.adView = null;

    // Removing the listeners drops the anonymous ClickActions, which hold a reference to the
    // activity.
    btnDetail.setOnClickListener(null);
    btnDetail = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
