/*
 * Binds the six views of CleanAnimActivity from a root view into its public fields, then clears
 * them again on unbind. Each view is looked up with ViewFinder.findRequiredViewAsType using its
 * id, a description and the expected class. The constructor must run before the activity uses the
 * fields.
 */
package com.cyrelor.word.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;

import app.core.ViewFinder;

public class CleanAnimActivity_ViewBinding implements Unbinder {
  public CleanAnimActivity target;

  /**
   * Each lookup passes the field name as its description string, and all six fields are assigned
   * before the constructor returns.
   */
  @UiThread
  public CleanAnimActivity_ViewBinding(CleanAnimActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, "field 'lottieAnimView'", LottieAnimationView.class);
    target.img_app = ViewFinder.findRequiredViewAsType(source, R.id.img_app, "field 'img_app'", RoundImageView.class);
    target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.finish_view = ViewFinder.findRequiredViewAsType(source, R.id.finish_view, "field 'finish_view'", FunctionFinishView.class);
    target.anim_tip = ViewFinder.findRequiredViewAsType(source, R.id.anim_tip, "field 'anim_tip'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimActivity target = this.target;
    // The first call clears target, so a second call throws and unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity loses its view references here; its onDestroy null check on lottieAnimView also
    // handles this state.
    target.toolbar = null;
    target.lottieAnimView = null;
    target.img_app = null;
    target.tv_tip = null;
    target.finish_view = null;
    target.anim_tip = null;
  }
}
