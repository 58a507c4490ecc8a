/*
 * Drives the personal page: initViews hides the wallet bar outside debug mode, rounds the avatar,
 * requests a native ad, and fills in the cleaned-size, version, user and permission-tip views. It
 * also registers on the event bus. Every view field is assigned by MeFragment_ViewBinding, and
 * most methods here dereference them without checks, so they need binding to have run first. Coin
 * changes arrive through a UserManager listener keyed "user_money_change"/"mine_fragment", added
 * in bindUserInfo and removed in onDestroyView. The event-bus registration made in initViews is
 * undone in onDestroy. onResume re-reads the pending permission count.
 */
package com.cyrelor.word.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.seltalia.coin.wallet.WalletActivity;
import com.cyrelor.word.modules.main.activity.AboutUsAct;
import com.cyrelor.word.modules.main.activity.FeedBackActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.activity.PersonalInfoAct;
import com.cyrelor.word.modules.main.activity.SettingsAct;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.mvpbase.BaseFragment;
import com.cyrelor.word.view.transformersLayout.TransformersLayout;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import app.core.AppContext;
import app.core.AppLogger;
import app.core.ActivityUtils;
import app.core.Analytics;
import app.core.AppUtils;
import app.core.CoinFormatter;
import app.core.DensityUtil;
import app.core.EventBusHelper;
import app.core.FeatureAccessChecker;
import app.core.MePresenter;
import app.core.MessageEvent;
import app.core.PermissionHelperContract;
import app.core.PermissionManager;
import app.core.ServerConfig;
import app.core.SizeFormatter;
import app.core.SpUtils;
import app.core.UserChangeListener;
import app.core.UserInfo;
import app.core.UserManager;

import mobi.melvono.NativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment<MePresenter> implements PermissionHelperContract {

    /**
     * Set by bindUserInfo from the user's day count; for example, 5 yields "累计5天".
     */
    @BindView(R.id.tv_days)
    public TextView tv_days;

    @BindView(R.id.tv_version_code)
    public TextView tv_version_code;

    /**
     * Written only when a positive clean_size is stored; otherwise the text from the layout stays.
     */
    @BindView(R.id.tv_clear_count)
    public TextView tv_clear_count;

    @BindView(R.id.img_head)
    public RoundImageView img_head;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tfl_transformers)
    public TransformersLayout transformersLayout;

    @BindView(R.id.ll_hotactivity)
    public LinearLayout ll_hotactivity;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    /**
     * tvMoney and tvTodayGold always receive the same formatted coin string from updateMoney.
     */
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    @BindView(R.id.tv_today_coin)
    public TextView tvTodayGold;

    /**
     * Hidden by hideWallet unless debug mode is on; it is also a click target that opens the
     * wallet screen.
     */
    @BindView(R.id.con_wallet)
    public LinearLayout con_wallet;

    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;

    @BindView(R.id.view_red_point)
    public View view_red_point;

    @BindView(R.id.tv_login)
    public TextView tv_login;

    /**
     * Outer ad container, switched to VISIBLE when an ad loads; an error leaves it unchanged.
     */
    @BindView(R.id.adViewGroup)
    public RelativeLayout adViewGroup;

    /**
     * Inner holder that the ad response renders into; it is emptied before each render so a reload
     * replaces the previous ad rather than stacking.
     */
    @BindView(R.id.adView)
    public RelativeLayout adView;

    @Override
    public MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initViews() {
        checkWalletVisibility();
        // A 20dp corner radius is converted to pixels before being set on the avatar.
        img_head.setRadius(DensityUtil.dp2px(20.0F));

        // Uses the codeFifteen slot id; onMessageEvent reloads the same id.
        loadNativeAd(((ServerConfig.InternalConfig) null).codeFifteen);
        Analytics.logEvent("page_show", Pair.create("personal", ""));

        // 清理和版本
        showCleanAndVersion();

        bindUserInfo();

        // 权限管理状态显示
        refreshPermissionTip();

        // The isRegistered check stops a repeated initViews from registering twice, since
        // unregistering happens only in onDestroy.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
    }

    /**
     * The wallet bar stays visible only in debug mode.
     */
    public final void checkWalletVisibility() {
        if (!ServerConfig.isDebugMode()) {
            hideWallet();
        }
    }

    /**
     * The pending count is read fresh on each call. For example, 3 shows "3项权限待修复" plus the red
     * point, while 0 or less hides both.
     */
    public final void refreshPermissionTip() {
        int size = PermissionManager.getInstance().getPendingCount(getActivity());
        if (size > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            tv_permission_tip.setText(size + "项权限待修复");
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }

    /**
     * 展示信息流广告
     */
    public final void loadNativeAd(String adId) {
        NativeAd.loadAd(adId, AdParam.create()
                .setSize(DensityUtil.px2dp(DensityUtil.getScreenWidth()) - 30, -2.0F)
                .build(), new NativerAdListener() {
            @Override
            public void onAdLoaded(String loadedAdId, NativerAdResponse response) {
                // The callback can arrive after the activity is finished, so an invalid activity
                // drops the ad.
                if (ActivityUtils.isInvalid(getActivity())) {
                    return;
                }
                // adViewGroup is null after unbind, so an ad that arrives late is ignored.
                if (adViewGroup != null) {
                    if (adViewGroup.getVisibility() == View.GONE) {
                        adViewGroup.setVisibility(View.VISIBLE);
                    }
                    if (adView.getChildCount() > 0) {
                        adView.removeAllViews();
                    }
                    response.show(adView);
                }
            }

            @Override
            public void onAdClicked(String clickedAdId) {

            }

            // A failed load does nothing, so an ad group that was never shown stays hidden.
            @Override
            public void onError(String failedAdId, String message) {

            }

            @Override
            public void onAdClosed(String closedAdId) {

            }
        });
    }

    /**
     * 展示清理和显示版本
     */
    public final void showCleanAndVersion() {
        final long clean_size = SpUtils.getInstance().getLong("clean_size", 0L);
        if (clean_size > 0) {
            String[] strings = SizeFormatter.splitSizeGb(clean_size);
            if (tv_clear_count != null) {
                tv_clear_count.setText("清理" + strings[0] + strings[1] + "垃圾");
            }
        }
        if (tv_version_code != null)
            tv_version_code.setText("V" + AppUtils.getVersionName(AppContext.get()));
    }

    // 隐藏提现条
    public final void hideWallet() {
        con_wallet.setVisibility(View.GONE);
    }


    /**
     * Undoes the event-bus registration made in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }


    @Override
    public void onDestroyView() {
        // Removes the listener with the same two keys used in bindUserInfo, before super runs, so
        // coin changes stop reaching updateMoney once the view is going away.
        UserManager.INSTANCE.removeListener("user_money_change", "mine_fragment");
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. Only type 80028 reloads the ad; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 80028) {
            loadNativeAd(((ServerConfig.InternalConfig) null).codeFifteen);
            AppLogger.log("热启动刷新我的页面广告");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the count so the tip reflects changes made on other screens, such as the
        // permission screen.
        refreshPermissionTip();
    }


    /**
     * Every id here must also be wired in MeFragment_ViewBinding. Ids with no case below do nothing
     * when tapped.
     */
    @OnClick({R.id.con_wallet, R.id.image_item_report_setting, R.id.rel_item_aboutus, R.id.rel_item_feedback, R.id.rel_item_prac, R.id.rel_item_update, R.id.tv_today_coin, R.id.rel_item_set, R.id.tv_withdraw, R.id.tv_name, R.id.img_head, R.id.tv_login})
    public void onViewClicked(View view) {
        // Every tap passes this throttle first; a refused tap is dropped without any analytics.
        if (!FeatureAccessChecker.isFastActionAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rel_item_aboutus:
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            case R.id.rel_item_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.rel_item_prac:
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                Analytics.logEvent("page_click_btn", Pair.create("personal_page_bnt_click", "purview"));
                break;
            case R.id.rel_item_update:
                // The update check also needs the slower throttle, so a tap can pass the fast
                // check and still do nothing.
                if (FeatureAccessChecker.isSlowActionAllowed()) {
                    Analytics.logSimpleEvent("gengxin_clicked");
                    SettingsAct.checkUpdate(getActivity());
                }
                break;
            case R.id.rel_item_set:
                startActivity(new Intent(getActivity(), SettingsAct.class));
                break;
            // The withdraw text and the wallet bar share one path: both open WalletActivity with
            // the codeTwelve id under "adId" and log the same event.
            case R.id.tv_withdraw:
            case R.id.con_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class).putExtra("adId", ((ServerConfig.InternalConfig) null).codeTwelve));
                Analytics.logEvent("page_click_btn", Pair.create("wallet", ""));
                break;
            // Logs the same wallet event as the wallet bar but opens no screen.
            case R.id.tv_today_coin:
                Analytics.logEvent("page_click_btn", Pair.create("wallet", ""));
                break;
            case R.id.image_item_report_setting:
                startActivity(new Intent(getActivity(), PersonalInfoAct.class));
                break;

        }
    }

    /**
     * Always hides tv_login. The name is prefix plus suffix, and the day count is shown. A
     * listener is registered that pushes each coin change to updateMoney, and then the current
     * coin is shown at once.
     */
    @SuppressLint("SetTextI18n")
    public final void bindUserInfo() {

        UserInfo balance = UserManager.INSTANCE.getUserInfo();
        tv_login.setVisibility(View.GONE);
        tvName.setText(balance.getNamePrefix() + balance.getNameSuffix());
        AppLogger.log("setBalance");
        tv_days.setText("累计" + balance.getDays() + "天");
        UserManager.INSTANCE.addListener(new UserChangeListener("user_money_change", "mine_fragment") {
            @Override
            public void onChanged() {
                UserInfo balance1 = UserManager.INSTANCE.getUserInfo();
                refreshMoneyFor(MeFragment.this, balance1);
            }
        });
        updateMoney(balance);
    }

    /**
     * Static bridge that the anonymous listener uses to reach updateMoney on this fragment.
     */
    public static void refreshMoneyFor(MeFragment fragment, UserInfo balance) {
        fragment.updateMoney(balance);
    }

    /**
     * Formats the coin once and writes it to both the balance view and the today view.
     */
    public final void updateMoney(UserInfo balance) {
        String formatCoin = CoinFormatter.format(balance.getCoin());
        tvMoney.setText(formatCoin);
        tvTodayGold.setText(formatCoin);
    }


}
