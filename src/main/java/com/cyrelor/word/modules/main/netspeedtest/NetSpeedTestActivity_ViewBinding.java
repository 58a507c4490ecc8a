/*
 * Wires the back image's click to NetSpeedTestActivity.onViewClicked and detaches it in unbind.
 * unbind may run only once; it nulls target, and any later call throws.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.zendeza.mediation.tt.R;

import app.core.ClickAction;
import app.core.ViewFinder;

public class NetSpeedTestActivity_ViewBinding implements Unbinder {
  public NetSpeedTestActivity target;

  public View backView;

  @UiThread
  public NetSpeedTestActivity_ViewBinding(final NetSpeedTestActivity target, View source) {
    this.target = target;

    View view;
    // No field on the activity is assigned; the view is kept only so its listener can be removed
    // later.
    view = ViewFinder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on; the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener breaks the view's reference to the captured activity before the saved
    // view is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
