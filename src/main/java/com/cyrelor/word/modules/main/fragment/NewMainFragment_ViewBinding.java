/*
 * Attaches the NewMainFragment layout's views to the fragment's fields and wires the withdraw and
 * sign views to the fragment's click handler; unbind later undoes all of it. The constructor must
 * run first, and unbind may then be called only once, because it nulls target and throws on any
 * later call. Two views are looked up as plain Views, cast into their fields, and also kept in
 * this binding's own fields. unbind can then detach their listeners after it has cleared the
 * fragment's fields.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;
import com.cyrelor.word.view.TopCleanView;

import app.core.ClickAction;
import app.core.ViewFinder;

public class NewMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already unbound" and throws
   * instead of clearing twice.
   */
  public NewMainFragment target;

  /**
   * These two references are held here, not read back from the target, because unbind nulls
   * target.con_withdraw and target.tvSign before it detaches the listeners.
   */
  public View conWithdrawView;
  public View tvSignView;

  @UiThread
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    View view;
    target.topCleanView = ViewFinder.findRequiredViewAsType(source, R.id.view_topClean, "field 'topCleanView'", TopCleanView.class);
    target.viewGroup4 = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup4, "field 'viewGroup4'", RelativeLayout.class);
    target.adView4 = ViewFinder.findRequiredViewAsType(source, R.id.adView4, "field 'adView4'", RelativeLayout.class);
    target.con_title = ViewFinder.findRequiredViewAsType(source, R.id.con_title, "field 'con_title'", ConstraintLayout.class);
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tv_money = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_withdraw = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
    // Fetched as a plain View first so that one reference serves the typed field, the saved
    // reference and the listener; the description string names both the field and the method that
    // use it.
    view = ViewFinder.findRequiredView(source, R.id.con_withdraw, "field 'con_withdraw' and method 'onViewClicked'");
    target.con_withdraw = ViewFinder.castView(view, R.id.con_withdraw, "field 'con_withdraw'", ConstraintLayout.class);
    conWithdrawView = view;
    // The listener captures target and passes the clicked view on, so one onViewClicked(View)
    // handles both clickable views.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as the withdraw view: find, cast into the field, save for unbind, then route
    // the click to the shared handler.
    view = ViewFinder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = ViewFinder.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are field-only bindings with no listener, so unbind only needs to null
    // them.
    target.ivMainTopActive = ViewFinder.findRequiredViewAsType(source, R.id.main_active_top_icon, "field 'ivMainTopActive'", ImageView.class);
    target.tvLocation = ViewFinder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvUpdateTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvWeatherDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_weather_desc, "field 'tvWeatherDesc'", TextView.class);
    target.imgWeather = ViewFinder.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.tvTemperature = ViewFinder.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.temperMaxMin = ViewFinder.findRequiredViewAsType(source, R.id.tv_temper_max_min, "field 'temperMaxMin'", TextView.class);
    target.tvWind = ViewFinder.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvAir = ViewFinder.findRequiredViewAsType(source, R.id.tv_air, "field 'tvAir'", TextView.class);
    target.tvSunriseSunset = ViewFinder.findRequiredViewAsType(source, R.id.tv_sunrise_sunset, "field 'tvSunriseSunset'", TextView.class);
    target.tvHumidity = ViewFinder.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvPressure = ViewFinder.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvUltraviolet = ViewFinder.findRequiredViewAsType(source, R.id.tv_ultraviolet, "field 'tvUltraviolet'", TextView.class);
    target.hourRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.hour_recyclerView, "field 'hourRecyclerView'", RecyclerView.class);
    target.dayRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.day_recyclerView, "field 'dayRecyclerView'", RecyclerView.class);
    target.rootContent = ViewFinder.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the fragment's fields are reset,
    // while the local still reaches them.
    NewMainFragment target = this.target;
    // A second unbind, or one after this object was cleared, fails here rather than silently
    // repeating work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no reference to this view hierarchy once it
    // is unbound.
    target.topCleanView = null;
    target.viewGroup4 = null;
    target.adView4 = null;
    target.con_title = null;
    target.nestedScrollView = null;
    target.tv_money = null;
    target.tv_withdraw = null;
    target.con_withdraw = null;
    target.tvSign = null;
    target.ivMainTopActive = null;
    target.tvLocation = null;
    target.tvUpdateTime = null;
    target.tvWeatherDesc = null;
    target.imgWeather = null;
    target.tvTemperature = null;
    target.temperMaxMin = null;
    target.tvWind = null;
    target.tvAir = null;
    target.tvSunriseSunset = null;
    target.tvHumidity = null;
    target.tvPressure = null;
    target.tvUltraviolet = null;
    target.hourRecyclerView = null;
    target.dayRecyclerView = null;
    target.rootContent = null;

    // The anonymous listeners hold target, so detaching them removes the views' path back to the
    // fragment; the saved references are then dropped too.
    conWithdrawView.setOnClickListener(null);
    conWithdrawView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
