/*
 * Connects a MeFragment to its inflated layout. The constructor finds each view by id in source
 * and assigns the matching fragment fields. For the twelve clickable ids, it also keeps the view
 * and attaches a ClickAction that forwards to onViewClicked, which chooses behaviour by view id.
 * unbind reverses this: it nulls the sixteen fragment fields and detaches and drops every stored
 * click view. The binder is single use, because a second unbind throws.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.view.transformersLayout.TransformersLayout;

import app.core.ClickAction;
import app.core.ViewFinder;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here to detect that the
   * bindings were already cleared.
   */
  public MeFragment target;

  public View imgHeadView;
  public View tvNameView;
  public View tvTodayGoldView;
  public View conWalletView;
  public View tvLoginView;
  public View relItemPracView;
  public View relItemFeedbackView;
  public View relItemUpdateView;
  public View relItemSetView;
  public View relItemAboutusView;
  public View tvWithdrawView;
  public View imageItemReportSettingView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    target.tv_days = ViewFinder.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_version_code = ViewFinder.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
    target.tv_clear_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_clear_count, "field 'tv_clear_count'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The field, the stored reference and the listener therefore all point at the same
    // object.
    view = ViewFinder.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onViewClicked'");
    target.img_head = ViewFinder.castView(view, R.id.img_head, "field 'img_head'", RoundImageView.class);
    imgHeadView = view;
    // Every ClickAction forwards to the same onViewClicked; the branching happens there by view
    // id.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = ViewFinder.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are fields only are found and typed in one call and get no listener.
    target.transformersLayout = ViewFinder.findRequiredViewAsType(source, R.id.tfl_transformers, "field 'transformersLayout'", TransformersLayout.class);
    target.ll_hotactivity = ViewFinder.findRequiredViewAsType(source, R.id.ll_hotactivity, "field 'll_hotactivity'", LinearLayout.class);
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvMoney = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_today_coin, "field 'tvTodayGold' and method 'onViewClicked'");
    target.tvTodayGold = ViewFinder.castView(view, R.id.tv_today_coin, "field 'tvTodayGold'", TextView.class);
    tvTodayGoldView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.con_wallet, "field 'con_wallet' and method 'onViewClicked'");
    target.con_wallet = ViewFinder.castView(view, R.id.con_wallet, "field 'con_wallet'", LinearLayout.class);
    conWalletView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_permission_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_permission_tip, "field 'tv_permission_tip'", TextView.class);
    // view_red_point stays a plain View, so it needs no type argument.
    target.view_red_point = ViewFinder.findRequiredView(source, R.id.view_red_point, "field 'view_red_point'");
    view = ViewFinder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = ViewFinder.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup, "field 'adViewGroup'", RelativeLayout.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    // These ids have no field in MeFragment; this binder holds the only reference, used later to
    // clear the listener.
    view = ViewFinder.findRequiredView(source, R.id.rel_item_prac, "method 'onViewClicked'");
    relItemPracView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rel_item_feedback, "method 'onViewClicked'");
    relItemFeedbackView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rel_item_update, "method 'onViewClicked'");
    relItemUpdateView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rel_item_set, "method 'onViewClicked'");
    relItemSetView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rel_item_aboutus, "method 'onViewClicked'");
    relItemAboutusView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    tvWithdrawView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.image_item_report_setting, "method 'onViewClicked'");
    imageItemReportSettingView = view;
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
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call fails at the null check.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields sees null; showCleanAndVersion and
    // onAdLoaded check for that.
    target.tv_days = null;
    target.tv_version_code = null;
    target.tv_clear_count = null;
    target.img_head = null;
    target.tvName = null;
    target.transformersLayout = null;
    target.ll_hotactivity = null;
    target.nestedScrollView = null;
    target.tvMoney = null;
    target.tvTodayGold = null;
    target.con_wallet = null;
    target.tv_permission_tip = null;
    target.view_red_point = null;
    target.tv_login = null;
    target.adViewGroup = null;
    target.adView = null;

    // Each listener is set to null before the reference is dropped, so the views stop holding a
    // ClickAction that points back at the fragment.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTodayGoldView.setOnClickListener(null);
    tvTodayGoldView = null;
    conWalletView.setOnClickListener(null);
    conWalletView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    relItemPracView.setOnClickListener(null);
    relItemPracView = null;
    relItemFeedbackView.setOnClickListener(null);
    relItemFeedbackView = null;
    relItemUpdateView.setOnClickListener(null);
    relItemUpdateView = null;
    relItemSetView.setOnClickListener(null);
    relItemSetView = null;
    relItemAboutusView.setOnClickListener(null);
    relItemAboutusView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    imageItemReportSettingView.setOnClickListener(null);
    imageItemReportSettingView = null;
  }
}
