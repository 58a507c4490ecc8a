/*
 * Shows a set of feature entries, each a FlippableView tagged with a feature type and the
 * "function" path, plus buttons that open other screens and a native ad slot. initViews relies on
 * the fields bound by FunctionFragment_ViewBinding; initFunctions tags each entry and, outside
 * debug mode, hides several of them. loadData marks the fragment loaded, registers it on the event
 * bus, logs a page view and requests the ad unless in test mode. Bus messages later hide the ad
 * slot or reload it, and onDestroy unregisters.
 */
package com.cyrelor.word.modules.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.view.FlippableView;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.mvpbase.LazyLoadFragment;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import app.core.ActivityUtils;
import app.core.AppLogger;
import app.core.Analytics;
import app.core.DensityUtil;
import app.core.EventBusManager;
import app.core.FeatureType;
import app.core.MessageEvent;
import app.core.NotificationFilter;
import app.core.Presenter;
import app.core.ServerConfig;

import mobi.melvono.NativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends LazyLoadFragment {

    @BindView(R.id.function_rubbish)
    public FlippableView function_rubbish;

    @BindView(R.id.function_wechat)
    public FlippableView function_wechat;

    @BindView(R.id.function_deep)
    public FlippableView function_deep;

    @BindView(R.id.function_speed)
    public FlippableView function_speed;

    @BindView(R.id.function_cool)
    public FlippableView function_cool;

    @BindView(R.id.function_virus)
    public FlippableView function_virus;

    @BindView(R.id.function_battery)
    public FlippableView function_battery;

    @BindView(R.id.adViewGroup1)
    public RelativeLayout adViewGroup1;

    @BindView(R.id.adViewGroup2)
    public RelativeLayout adViewGroup2;
    @BindView(R.id.img_permission)
    public ImageView img_permission;
    @BindView(R.id.tv_permission)
    public TextView tv_permission;


    @BindView(R.id.function_splash)
    public FlippableView function_splash;
    @BindView(R.id.function_test)
    public FlippableView function_test;
    @BindView(R.id.function_calendar)
    public FlippableView function_calendar;
    @BindView(R.id.tv_net_speed)
    public TextView tv_net_speed;

    @BindView(R.id.function_top_active_iv)
    public ImageView activeTopIv;

    /**
     * Set by loadData; until then setUserVisibleHint logs nothing, so before loading only loadData
     * logs the page view.
     */
    public boolean isLoaded = false;

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    /**
     * Requests a native ad whose width is the screen width converted to dp minus 48 (a 360 dp wide
     * screen gives 312), and shows it in the given container once loaded.
     */
    public final void loadAd(String codeId, final RelativeLayout adViewGroup) {
        AdParam adParam = AdParam.create().setSize(DensityUtil.pxToDp(getActivity(), DensityUtil.getScreenWidth(getActivity())) - 48, -2.0F).build();
        NativeAd.loadAd(codeId, adParam, new NativerAdListener() {
            @Override
            public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                // When the activity is reported invalid the loaded ad is dropped rather than
                // placed into views that belong to it.
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                if (null != adViewGroup) {
                    int childCount = adViewGroup.getChildCount();
                    // Clearing old children first means a reload from onMessageEvent replaces the
                    // previous ad instead of stacking a second one beside it.
                    if (childCount > 0) {
                        adViewGroup.removeAllViews();
                    }
                    nativerAdResponse.show(adViewGroup);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {

            }
        });
    }

    /**
     * Tags every entry with its own feature type and the shared "function" path, then hides the
     * entries not offered outside debug mode; all these views must already be bound, or the first
     * call throws a NullPointerException.
     */
    public final void initFunctions() {
        function_rubbish.setType(FeatureType.JUNK);
        function_rubbish.setPath("function");

        function_wechat.setType(FeatureType.WECHAT_CLEAR);
        function_wechat.setPath("function");

        function_deep.setType(FeatureType.PHOTO_CLEANER);
        function_deep.setPath("function");

        function_speed.setType(FeatureType.PHONE_BOOST);
        function_speed.setPath("function");

        function_cool.setType(FeatureType.CPU);
        function_cool.setPath("function");

        function_virus.setType(FeatureType.VIRUS_CLEAN);
        function_virus.setPath("function");

        function_battery.setType(FeatureType.BATTERY);
        function_battery.setPath("function");

        function_splash.setType(FeatureType.OPEN_FLASH);
        function_splash.setPath("function");

        function_test.setType(FeatureType.OPEN_TEST);
        function_test.setPath("function");

        function_calendar.setType(FeatureType.CALENDAR);
        function_calendar.setPath("function");

        hideUnsupportedItems();
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initViews(View view) {
        initFunctions();
    }

    /**
     * 非调试模式下隐藏部分功能入口
     */
    public final void hideUnsupportedItems() {
        // In debug mode nothing is hidden. Otherwise the speed-test link becomes INVISIBLE and
        // keeps its space in the layout, while six entries become GONE and leave no gap; wechat,
        // speed, battery and splash stay shown.
        if (!ServerConfig.isDebugMode()) {
            tv_net_speed.setVisibility(View.INVISIBLE);

            function_rubbish.setVisibility(View.GONE);
            function_deep.setVisibility(View.GONE);
            function_cool.setVisibility(View.GONE);
            function_virus.setVisibility(View.GONE);
            function_test.setVisibility(View.GONE);
            function_calendar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // Set first so that setUserVisibleHint logs page views from this point on.
        isLoaded = true;
        /** 注册EventBus */
        EventBusManager.getDefault().register(this);

        // The first page view is logged here on load; later shows are logged by
        // setUserVisibleHint.
        Analytics.trackEvent("page_show", Pair.create("page_show", "高级功能"));

        // In test mode no ad is requested here, though a reload message handled by onMessageEvent
        // still requests one.
        if (!ServerConfig.isTestMode()) {
            /** 功能页 */
            loadAd(ServerConfig.CodeConstants.null_code_twelve, adViewGroup1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers the case where loadData never ran, so the fragment was never registered
        // on the bus.
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * 根据消息类型隐藏或刷新广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so views are changed directly; loadAd never touches
        // visibility, so once this type hides the slot, a later reload still leaves it hidden.
        if (event.getType() == 80025) {
            adViewGroup1.setVisibility(View.GONE);
        } else if (event.getType() == 80028) {
            loadAd(ServerConfig.CodeConstants.null_code_twelve, adViewGroup1);
            AppLogger.d("热启动刷新高级功能页广告");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.function_compress, R.id.function_notify, R.id.tv_net_speed, R.id.tv_permission})
    public void onViewClicked(View view) {
        // The ids here match the four views wired to this method in FunctionFragment_ViewBinding;
        // any other id falls through with no action.
        switch (view.getId()) {
            case R.id.function_compress:
                Intent intent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent);
                break;
            case R.id.function_notify:
                // Without notification-listener access the user is sent to the system settings
                // page instead of the list, and MyApp.initialized is cleared before leaving.
                if (!NotificationFilter.Holder.getInstance().isNotificationListenerEnabled(getContext())) {
                    MyApp.initialized = false;
                    getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } else {
                    getContext().startActivity(new Intent(getContext(), NotificationListActivity.class));
                }
                break;
            case R.id.tv_net_speed:
                startActivity(new Intent(getActivity(), NetSpeedTestActivity.class));
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "network_speed"));
                break;
            case R.id.tv_permission:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "purview"));
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes log a page view only after loadData has run, and becoming hidden logs
        // nothing.
        if (!isLoaded) {
            return;
        }

        if (isVisibleToUser) {
            Analytics.trackEvent("page_show", Pair.create("page_show", "高级功能"));
        }
    }
}
