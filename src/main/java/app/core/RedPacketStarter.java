/*
 * Runs the red packet flow and the ads around it. The exit popup leads either through a type-1
 * reward ad or straight to requestRedPacket, which claims task "10002" and, on success, opens a
 * dialog carrying the claimed amount. That dialog fills its containers with a native ad and
 * completes the caller's callback when it finishes. showWindowAfterRedPacket claims task "10005"
 * and logs an event per position. doubleCoins also serves a type-2 sign-in doubling, which pays
 * the day reward after the ad.
 */
package app.core;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrelor.word.MyApp;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import mobi.melvono.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RedPacketStarter {

    public interface RedPacketCallback {
        void onComplete();
    }

    /**
     * Either button ends at requestRedPacket: close goes there at once, double goes there after
     * the reward ad.
     */
    public static void showRedPacketPopup(Context context, RedPacketCallback callback) {
        ExitRedPacketDialog.Companion.show(context, new ExitRedPacketDialog.ExitDialogListener() {
            @Override
            public void onDoubleClick() {
                // On the type-1 path doubleCoins passes this callback on to showRedPacket.
                RedPacketStarter.doubleCoins(context, 1, callback);
            }

            @Override
            public void onClose() {
                RedPacketStarter.showRedPacket(context, callback);
            }
        });
    }

    /**
     * Only forwards to requestRedPacket; both popup buttons and type-1 doubleCoins come in here.
     */
    public static void showRedPacket(Context context, RedPacketCallback callback) {
        requestRedPacket(context, callback);
    }

    public static void requestRedPacket(Context context, RedPacketCallback callback) {
        // If task "10002" fails, the callback completes without a dialog.
        SprintTasks.SprintTaskController.claimReward("10002", new TaskListener() {
            @Override
            public void onFailure(int code, @NotNull String message) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(@NotNull RewardResult rewardResult) {
                // The flag is stored before the dialog opens, so it stays set even if the dialog
                // never shows.
                SpHelper.put("newer_redpacket_received", true);
                RedPacketStarter.showFloatAd(context, rewardResult.getAmount(), callback);
            }
        });
    }

    public static void showFloatAd(Context context, int coins, RedPacketCallback callback) {
        loadFloatAd(context, coins, callback);
    }

    public static void loadFloatAd(Context context, int exitConfig, RedPacketCallback callback) {
        // The claimed coin amount arrives as exitConfig and goes to the dialog; on this path
        // onFinished is the only place the callback completes, and a null callback is skipped.
        ExitRedPacketDialog.Companion.show(context, exitConfig, new ExitRedPacketDialog.NativeLoadListener() {
            @Override
            public void onLoaded(@Nullable RelativeLayout floatContainerLayout, @Nullable RelativeLayout adContainer) {
                // The ad width is the converted screen width minus 66.
                RedPacketStarter.loadNativeAd(((ServerConfig.CodeConstants) null).codeTwelve, floatContainerLayout, adContainer, DimenUtil.dpToPx(MyApp.appContext, DimenUtil.getScreenWidth(MyApp.appContext)) - 66);
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * After a successful claim, pos 1, 2 or 3 picks which analytics event fires and which
     * PermissionChecker flag resets; any other pos only shows the float ad. A failed claim does
     * nothing, and the float ad runs with no callback.
     */
    public static void showWindowAfterRedPacket(Context context, int pos) {
        SprintTasks.SprintTaskController.claimReward("10005", new TaskListener() {
            @Override
            public void onFailure(int code, @NotNull String message) {
            }

            @Override
            public void onSuccess(@NotNull RewardResult rewardResult) {
                RedPacketStarter.showFloatAd(context, rewardResult.getAmount(), null);
                if (pos == 1) {
                    Analytics.trackEvent("window_show", Pair.create("physical_cash_window", "退出现金红包后弹窗"));
                    PermissionChecker.resetBackReceive();
                } else if (pos == 2) {
                    Analytics.trackEvent("window_show", Pair.create("features_refuse_window_show", "结果页现金红包后弹窗"));
                    PermissionChecker.resetResultReceive();
                } else if (pos == 3) {
                    Analytics.trackEvent("window_show", Pair.create("withdrawafuse_window", "提现页现金红包后弹窗"));
                    PermissionChecker.resetCashReceive();
                }
            }
        });
    }

    /**
     * Public form with no completion callback; with type 1 the red packet then runs with a null
     * callback, which requestRedPacket and loadFloatAd both check.
     */
    public static void doubleCoins(final Context context, final int type) {
        doubleCoins(context, type, null);
    }

    private static void doubleCoins(final Context context, final int type, final RedPacketCallback callback) {
        String adPosId;
        // Type 1 uses the codeSixteen slot; every other type, 2 included, uses codeTwo.
        if (type == 1) {
            adPosId = ((ServerConfig.CodeConstants) null).codeSixteen;
        } else {
            adPosId = ((ServerConfig.CodeConstants) null).codeTwo;
        }
        AdLoader2.requestRewardAd(adPosId, new AdLoader2.RewardCallback() {
            @Override
            public void onClick(String adPosId) {
            }

            @Override
            public void onShow(String adPosId) {
            }

            @Override
            public void onError(String adPosId, String code) {
                // Type 2 only shows a short toast, while type 1 still goes on to the red packet
                // after an ad error; other types do nothing.
                if (type == 2) {
                    ToastUtils.showShortToast("翻倍失败");
                }
                if (type == 1) {
                    RedPacketStarter.showRedPacket(context, callback);
                }
            }

            @Override
            public void onFinish(String adPosId, boolean isFinish) {
                // isFinish is not read, so type 1 reaches the red packet and type 2 pays out
                // whether or not the ad played to the end.
                if (type == 1) {
                    RedPacketStarter.showRedPacket(context, callback);
                } else if (type == 2) {
                    // The sign-in is marked as doubled first, then the day reward is read, issued
                    // under task "10007" with the current time, and shown in the reward dialog.
                    SignManager.INSTANCE.setDoubleSignTwo();
                    int dayReward = SignManager.INSTANCE.getDayReward(MyApp.appContext);
                    AdConfigManager.issueMoney(new SignEvent("10007", dayReward, "签到翻倍", System.currentTimeMillis()));
                    GoldCoinRewardDialog.showDialog(context, new GoldParameterHelper(dayReward, true, 16));
                }
            }
        });
    }

    public static void loadNativeAd(String adId, RelativeLayout floatContainerLayout, final RelativeLayout adContainer, int adWidth) {
        // Errors, closes and clicks are ignored, so on a failed load the containers stay as they
        // were.
        NativeAd.loadAd(adId, AdParam.create().setSize(adWidth, -2.0f).build(), new NativerAdListener() {
            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onAdClosed(String adUnitId) {
            }

            @Override
            public void onAdClicked(String adUnitId) {
            }

            @Override
            public void onAdLoaded(String adUnitId, NativerAdResponse nativerAdResponse) {
                if (adContainer == null) {
                    return;
                }
                // Old views are removed so a repeated load replaces the ad rather than stacking
                // another one.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                nativerAdResponse.show(adContainer);
                // The float container switches from GONE to VISIBLE only after an ad has been put
                // in place.
                if (floatContainerLayout.getVisibility() == View.GONE) {
                    floatContainerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
