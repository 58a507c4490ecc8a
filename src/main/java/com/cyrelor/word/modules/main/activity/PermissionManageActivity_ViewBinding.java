/*
 * Connects the layout of PermissionManageActivity to its fields and clicks. The constructor looks
 * up each view by id in the source view through ViewFinder, stores it in the matching public field
 * of the target, and gives each of the seven tappable items a ClickAction that forwards to
 * onViewClicked. unbind reverses this: it nulls the target fields, removes the listeners and drops
 * its own references, and a second call throws.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ClickAction;
import app.core.ViewFinder;

/**
 * The seven tappable views are also held here so unbind can remove their listeners after the
 * target's fields have been nulled.
 */
public class PermissionManageActivity_ViewBinding implements Unbinder {
  public PermissionManageActivity target;

  public View windowClickView;
  public View notificationClickView;
  public View userClickView;
  public View selfClickView;
  public View batteryClickView;
  public View msgNotifyClickView;
  public View tvCleanView;

  @UiThread
  public PermissionManageActivity_ViewBinding(final PermissionManageActivity target, View source) {
    this.target = target;

    // One local is reused per tappable item: found with findRequiredView, cast to TextView into
    // the target field, saved in this class's own field, then given its listener.
    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tv_tip1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
    target.tv_tip2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.window_click, "field 'window_click' and method 'onViewClicked'");
    target.window_click = ViewFinder.castView(view, R.id.window_click, "field 'window_click'", TextView.class);
    windowClickView = view;
    // The listener uses the final constructor parameter target, not this.target, so it keeps
    // forwarding until unbind removes it.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.notification_click, "field 'notification_click' and method 'onViewClicked'");
    target.notification_click = ViewFinder.castView(view, R.id.notification_click, "field 'notification_click'", TextView.class);
    notificationClickView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.user_click, "field 'user_click' and method 'onViewClicked'");
    target.user_click = ViewFinder.castView(view, R.id.user_click, "field 'user_click'", TextView.class);
    userClickView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.self_click, "field 'self_click' and method 'onViewClicked'");
    target.self_click = ViewFinder.castView(view, R.id.self_click, "field 'self_click'", TextView.class);
    selfClickView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.battery_click, "field 'battery_click' and method 'onViewClicked'");
    target.battery_click = ViewFinder.castView(view, R.id.battery_click, "field 'battery_click'", TextView.class);
    batteryClickView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.msg_notify_click, "field 'msgNotify_click' and method 'onViewClicked'");
    target.msgNotify_click = ViewFinder.castView(view, R.id.msg_notify_click, "field 'msgNotify_click'", TextView.class);
    msgNotifyClickView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onViewClicked'");
    target.tv_clean = ViewFinder.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    tvCleanView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    PermissionManageActivity target = this.target;
    // this.target serves as the bound marker: it is nulled before anything else, so a second
    // unbind finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCount = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;
    target.window_click = null;
    target.notification_click = null;
    target.user_click = null;
    target.self_click = null;
    target.battery_click = null;
    target.msgNotify_click = null;
    target.tv_clean = null;

    // Listeners are removed through the views saved here, since the target's TextView fields were
    // already set to null above.
    windowClickView.setOnClickListener(null);
    windowClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    selfClickView.setOnClickListener(null);
    selfClickView = null;
    batteryClickView.setOnClickListener(null);
    batteryClickView = null;
    msgNotifyClickView.setOnClickListener(null);
    msgNotifyClickView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
