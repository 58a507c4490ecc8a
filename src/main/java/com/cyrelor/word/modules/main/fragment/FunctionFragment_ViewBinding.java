/*
 * Fills FunctionFragment's view fields from a root view and wires four clickable views to its
 * onViewClicked, then undoes it all in unbind. The constructor looks up each id with ViewFinder
 * and stores the result in the target's field; the four click views are also kept here so unbind
 * can remove their listeners. unbind works once only: it clears the target reference first and
 * throws if called again.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.view.FlippableView;

import app.core.ClickAction;
import app.core.ViewFinder;

public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as a sign it already ran.
   */
  public FunctionFragment target;

  public View viewPermission;

  public View viewNetSpeed;

  /**
   * The compress and notify views have no field in the fragment, so these references are the only
   * way unbind can reach them.
   */
  public View viewCompress;

  public View viewNotify;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    // Reused for each click target: found once as a plain View, then cast into its field where
    // there is one, and given a listener.
    View view;
    // Each call passes the id, a text naming the field it fills, and the class the found view is
    // used as.
    target.function_rubbish = ViewFinder.findRequiredViewAsType(source, R.id.function_rubbish, "field 'function_rubbish'", FlippableView.class);
    target.function_wechat = ViewFinder.findRequiredViewAsType(source, R.id.function_wechat, "field 'function_wechat'", FlippableView.class);
    target.function_deep = ViewFinder.findRequiredViewAsType(source, R.id.function_deep, "field 'function_deep'", FlippableView.class);
    target.function_speed = ViewFinder.findRequiredViewAsType(source, R.id.function_speed, "field 'function_speed'", FlippableView.class);
    target.function_cool = ViewFinder.findRequiredViewAsType(source, R.id.function_cool, "field 'function_cool'", FlippableView.class);
    target.function_virus = ViewFinder.findRequiredViewAsType(source, R.id.function_virus, "field 'function_virus'", FlippableView.class);
    target.function_battery = ViewFinder.findRequiredViewAsType(source, R.id.function_battery, "field 'function_battery'", FlippableView.class);
    target.adViewGroup1 = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup1, "field 'adViewGroup1'", RelativeLayout.class);
    target.adViewGroup2 = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup2, "field 'adViewGroup2'", RelativeLayout.class);
    target.img_permission = ViewFinder.findRequiredViewAsType(source, R.id.img_permission, "field 'img_permission'", ImageView.class);
    // tv_permission is both a field and a click target, so the view found once is cast into the
    // field and also gets the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_permission, "field 'tv_permission' and method 'onViewClicked'");
    target.tv_permission = ViewFinder.castView(view, R.id.tv_permission, "field 'tv_permission'", TextView.class);
    viewPermission = view;
    // All four listeners route to the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.function_splash = ViewFinder.findRequiredViewAsType(source, R.id.function_splash, "field 'function_splash'", FlippableView.class);
    target.function_test = ViewFinder.findRequiredViewAsType(source, R.id.function_test, "field 'function_test'", FlippableView.class);
    target.function_calendar = ViewFinder.findRequiredViewAsType(source, R.id.function_calendar, "field 'function_calendar'", FlippableView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_net_speed, "field 'tv_net_speed' and method 'onViewClicked'");
    target.tv_net_speed = ViewFinder.castView(view, R.id.tv_net_speed, "field 'tv_net_speed'", TextView.class);
    viewNetSpeed = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.activeTopIv = ViewFinder.findRequiredViewAsType(source, R.id.function_top_active_iv, "field 'activeTopIv'", ImageView.class);
    // This view fills no field; it only gets the listener and the reference kept for unbind.
    view = ViewFinder.findRequiredView(source, R.id.function_compress, "method 'onViewClicked'");
    viewCompress = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.function_notify, "method 'onViewClicked'");
    viewNotify = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any use of them after unbind throws a
    // NullPointerException.
    target.function_rubbish = null;
    target.function_wechat = null;
    target.function_deep = null;
    target.function_speed = null;
    target.function_cool = null;
    target.function_virus = null;
    target.function_battery = null;
    target.adViewGroup1 = null;
    target.adViewGroup2 = null;
    target.img_permission = null;
    target.tv_permission = null;
    target.function_splash = null;
    target.function_test = null;
    target.function_calendar = null;
    target.tv_net_speed = null;
    target.activeTopIv = null;

    // Each listener captures the fragment, so removing them stops these views from keeping a
    // reference to it.
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewNetSpeed.setOnClickListener(null);
    viewNetSpeed = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
  }
}
