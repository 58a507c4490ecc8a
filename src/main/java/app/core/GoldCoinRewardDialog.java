/*
 * Shows a full-screen, non-cancelable coin reward dialog, optionally with a native ad, and runs
 * the path that lets a user double the reward by watching a video. showRewardDialog builds the
 * dialog. Tapping the double button dismisses it and requests a reward video through
 * preloadDoubleVideo. A completed view by a logged-in user leads to showDoubleVideoReward, which
 * waits for the task result and reopens the dialog in its doubled state. The static dialog and
 * listener fields are shared across these calls, so only one dialog shows at a time and the
 * doubled dialog reuses the double listener stored by the previous showRewardDialog call. A
 * per-day doubling counter is kept in SpUtils, and each show, close and double tap sends an
 * analytics event chosen by helper.resultType and helper.isDouble.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.view.ScaleTextView;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import mobi.melvono.NativeAd;

import org.jetbrains.annotations.NotNull;

/**
 * All members are static, so the class works as one shared controller and is never instantiated by
 * the code here.
 */
public class GoldCoinRewardDialog {

    /**
     * Set by each showRewardDialog call to its listener argument; both public wrappers pass null
     * here, and showDoubleVideoReward calls it just before reopening the dialog.
     */
    public static CloseListener closeListener;
    /**
     * Holds the double listener of the most recent showRewardDialog call; showDoubleVideoReward
     * reads it later, when the task result arrives, and passes it on to the doubled dialog.
     */
    public static DoubleListener doubleListener;
    /**
     * The last dialog built; checked at the start of showRewardDialog so a second dialog is not
     * stacked over one still showing, and used by the click handlers to dismiss it.
     */
    public static Dialog dialog;

    public static DoubleListener getDoubleListener() {
        return doubleListener;
    }

    /**
     * Registers a callback under helper.taskTey with AdConfigManager, and nothing is shown until
     * that callback reports success. On success it counts one doubling for today, notifies the
     * close listener, writes the returned coin amount and the doubled flag into the same helper
     * object, then reopens the dialog with the stored double listener. Errors are ignored, so on
     * error no dialog reappears.
     */
    public static void showDoubleVideoReward(final Context context, final GoldParameterHelper helper) {
        AdConfigManager.addTaskCallback(helper.taskTey, new RewardVideoCallback() {
            @Override
            public void onSuccess(@NotNull CoinAdReward adResult) {
                // Counted before reopening, so the daily counter moves on every successful task
                // result, even if the dialog then cannot be shown.
                refreshDoubleRewardCount();
                if (getCloseListener() != null)
                    getCloseListener().onClose();
                // The helper is changed in place; with isDouble now true the reopened dialog hides
                // the double button and the analytics methods pick their doubled variants.
                helper.coinCount = adResult.getCoin();
                helper.isDouble = true;
                // Goes through showRewardDialog, whose guard returns early if a dialog is still
                // showing.
                showRewardDialogWithListener(context, helper, getDoubleListener());
            }

            @Override
            public void onError(final int code, @NotNull String msg) {

            }
        });
    }

    public static CloseListener getCloseListener() {
        return closeListener;
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * Shows the reward with no listeners, so closing only dismisses and tracks.
     */
    public static void showDialog(Context context, GoldParameterHelper helper) {
        showRewardDialog(context, helper, null, null);
    }

    /**
     * Shows the reward with only a double listener, which fires on the close icon and on the
     * double button once the reward is already doubled.
     */
    public static void showRewardDialogWithListener(Context context, GoldParameterHelper helper, DoubleListener doubleListener) {
        showRewardDialog(context, helper, null, doubleListener);
    }

    /**
     * Builds and shows the reward dialog for helper. If the previous dialog is still showing it
     * returns at once without changing any state. Otherwise it replaces the static dialog and
     * listeners, starts a 4-second countdown that swaps the countdown text for the close icon,
     * wires the double button and close icon, and shows the dialog only if the host activity is
     * still alive.
     */
    public static void showRewardDialog(final Context context, final GoldParameterHelper helper,
                                        CloseListener listener, DoubleListener dbListener) {
        // With this guard an overlapping call drops the newer request entirely, including its
        // listeners.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(context, R.style.dialog_gold_coin);
        //加载布局文件
        dialog.setContentView(R.layout.dialog_gold_coin);
        // With cancel and outside-touch disabled, the dialog can only be closed through the two
        // click handlers below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window win = dialog.getWindow();
        // Forces the window to match the parent in width and height so the layout covers the whole
        // screen.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Stored statically so showDoubleVideoReward can reach them after this dialog has been
        // dismissed.
        closeListener = listener;
        doubleListener = dbListener;
        // In test mode no native ad is requested, so the ad container keeps whatever visibility
        // the layout gives it.
        if (!ServerConfig.isTestMode()) {
            loadNativeAd(context,
                    dialog.findViewById(R.id.viewGroup),
                    dialog.findViewById(R.id.adView),
                    ((ServerConfig.Codes) null).codeTwelve);
        }

        final TextView tv_gold_coin_count = dialog.findViewById(R.id.tv_gold_coin_count);
        // Builds the amount label from a plus sign, the formatted coin count and a currency
        // suffix; in the doubled state coinCount already holds the amount from the task result.
        tv_gold_coin_count.setText("+" + CoinFormatter.format(helper.coinCount) + "元");

        final TextView tv_money = dialog.findViewById(R.id.tv_money);

        final TextView countdownText = dialog.findViewById(R.id.tv_countdown);
        final ImageView closeImage = dialog.findViewById(R.id.img_close);
        // Runs for 4000 ms with a tick every 1000 ms; the close icon only becomes visible when it
        // finishes.
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so for example 3600 ms left shows 3.
                long seconds = millisUntilFinished / 1000;
                countdownText.setText(seconds + "");
            }

            @Override
            public void onFinish() {

                // Swaps the countdown for the close icon, which is what lets the user leave the
                // dialog without doubling.
                countdownText.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            }
        }.start();

        ScaleTextView tv_video_double = dialog.findViewById(R.id.tv_video_double);

        // Once doubled, the button is hidden and restyled: drawables removed, text centered and
        // replaced. An invisible view receives no clicks, so another doubling cannot start from
        // this dialog.
        if (helper.isDouble) {
            tv_video_double.setVisibility(View.INVISIBLE);
            tv_video_double.setCompoundDrawables(null, null, null, null);
            tv_video_double.setGravity(Gravity.CENTER);
            tv_video_double.setText("开心收下");
        }

        tv_video_double.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first in both branches, so the video request or listener runs with the
                // dialog already gone.
                dialog.dismiss();
                // Not yet doubled: request the reward video, stop the countdown so it no longer
                // updates the dismissed views, and record the double tap.
                if (!helper.isDouble) {
                    preloadDoubleVideo(context, helper);
                    if (timer != null) timer.cancel();
                    reportDoubleClick(helper);
                } else {
                    // Uses the listener passed to this call, captured by the closure, rather than
                    // the static field that a later call may overwrite.
                    DoubleListener doubleListener = dbListener;
                    if (doubleListener != null) doubleListener.onDoubleClick();
                }
            }
        });

        // The close icon also fires the double listener, so callers get onDoubleClick both on
        // close and on a doubled-state button tap; the close listener is not called here.
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DoubleListener doubleListener = dbListener;
                if (doubleListener != null) doubleListener.onDoubleClick();
                // Close tracking covers fewer result types than the show event; see
                // trackCloseButtonClick.
                trackCloseClick(helper);
            }
        });

        // The dialog, timer and handlers are set up in any case, but the dialog and its show event
        // only appear for a live activity, since Android rejects showing a dialog whose activity
        // window is gone.
        if (ActivityUtils.isActivityAlive(context)) {
            dialog.show();
            trackWindowShow(helper);
        }


    }

    /**
     * Wrapper over trackDoubleClick, reached only from the not-yet-doubled branch of the double
     * button.
     */
    public static void reportDoubleClick(GoldParameterHelper helper) {
        trackDoubleClick(helper);
    }

    /**
     * Requests a reward video and, on a completed view by a logged-in user, moves on to
     * showDoubleReward. The show, click and error callbacks do nothing, so a failed or skipped
     * video ends the flow with the dialog already dismissed.
     */
    public static void preloadDoubleVideo(final Context context, final GoldParameterHelper helper) {
        // Returns without any request if the activity is gone.
        if (!ActivityUtils.isActivityAlive(context)) return;
        AdLoader2.requestRewardAd(((ServerConfig.Codes) null).codeTwo, new AdLoader2.RewardCallback() {
            @Override
            public void onShow(String tag) {

            }

            @Override
            public void onFinish(String tag, boolean completed) {
                // Only a video watched to the end by a logged-in user goes on to request the task
                // reward.
                if (completed && LoginChecker.isLoggedIn(context)){
                    showDoubleReward(context, helper);
                }
            }

            @Override
            public void onError(String tag, String errorMsg) {

            }

            @Override
            public void onClick(String tag) {

            }
        });
    }

    /**
     * Wrapper that starts the wait for the task result in showDoubleVideoReward.
     */
    public static void showDoubleReward(Context context, GoldParameterHelper helper) {
        showDoubleVideoReward(context, helper);
    }

    /**
     * Fired by the close icon in every state, and by the double button only once the reward is
     * doubled.
     */
    public interface DoubleListener {
        void onDoubleClick();
    }


    /**
     * Called by showDoubleVideoReward just before the doubled dialog opens, if one was stored.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Delegates to trackCloseButtonClick.
     */
    public static void trackCloseClick(GoldParameterHelper helper){
        trackCloseButtonClick(helper);
    }

    /**
     * Sends one window_show event whose pair depends on helper.resultType, using the rear value
     * when doubled and the ago value otherwise. Types 15, 16, 17 and 31 send a fixed value in both
     * states, and any type not listed, such as 2 or a negative value, sends nothing. For example
     * resultType 7 with isDouble false sends the pair (features_refuse_window_show,
     * speed_result_goin_ago).
     */
    public static void trackWindowShow( GoldParameterHelper helper) {
        if (helper.resultType == 0) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "electric_result_goin_rear" : "electric_result_goin_ago"));
        } else if (helper.resultType == 1) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "temperature_result_goin_rear" : "temperature_result_goin_ago"));
        } else if (helper.resultType == 3) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "notice_result_goin_rear" : "notice_result_goin_ago"));
        } else if (helper.resultType == 4) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "refuse_clear_result_goin_rear" : "refuse_clear_result_goin_ago"));
        } else if (helper.resultType == 5) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "wechat_result_goin_rear" : "wechat_result_goin_ago"));
        } else if (helper.resultType == 6) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "qq_result_goin_rear" : "qq_result_goin_ago"));
        } else if (helper.resultType == 7) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "speed_result_goin_rear" : "speed_result_goin_ago"));
        } else if (helper.resultType == 8) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble? "antivirus_result_goin_rear" : "antivirus_result_goin_ago"));
        } else if (helper.resultType == 9) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "shake_sound_result_goin_rear" : "shake_sound_result_goin_ago"));
        } else if (helper.resultType == 10) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "depth_result_goin_rear" : "depth_result_goin_ago"));
        } else if (helper.resultType == 11) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "fast_hand_result_goin_rear" : "fast_hand_result_goin_ago"));
        } else if (helper.resultType == 12) {
            Analytics.onEvent("window_show",
                    Pair.create("features_refuse_window_show",
                            helper.isDouble ? "compression_result_goin_rear" : "compression_result_goin_ago"));
        } else if (helper.resultType == 13) {
            // Types 13 to 15 report under the home window key instead of the features key.
            Analytics.onEvent("window_show",
                    Pair.create("home_window_show",
                            helper.isDouble ? "timing_rear" : "timing_ago"));
        } else if (helper.resultType == 14) {
            Analytics.onEvent("window_show",
                    Pair.create("home_window_show",
                                   helper.isDouble ? "refuse_gold_rear" : "refuse_gold_ago"));
        } else if (helper.resultType == 15) {
            Analytics.onEvent("window_show",
                    Pair.create("home_window_show",
                                   "new_red_rear"));
        } else if (helper.resultType == 16) {
            // Types 16, 17 and 31 each use their own key with one fixed value.
            Analytics.onEvent("window_show",
                    Pair.create("welfare_sign_window",
                                   "sign_rear"));
        } else if (helper.resultType == 17) {
            Analytics.onEvent("window_show",
                    Pair.create("medal_window",
                            "reward"));
        } else if (helper.resultType == 18) {
            // Types 18 to 30 report under the daily task window key.
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "refuse_rear" : "refuse_ago"));
        } else if (helper.resultType == 19) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "speed_rear" : "speed_ago"));
        } else if (helper.resultType == 20) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "temperature_rear" : "temperature_ago"));
        } else if (helper.resultType == 21) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "electric_rear" : "electric_ago"));
        } else if (helper.resultType == 22) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "antivirus_rear" : "antivirus_ago"));
        } else if (helper.resultType == 23) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "wechat_rear" : "wechat_ago"));
        } else if (helper.resultType == 24) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "qq_rear" : "qq_ago"));
        } else if (helper.resultType == 25) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "shake_rear" : "shake_ago"));
        } else if (helper.resultType == 26) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "fast_rear" : "fast_ago"));
        } else if (helper.resultType == 27) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "video_rear" : "video_ago"));
        } else if (helper.resultType == 28) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "medal_rear" : "medal_ago"));
        } else if (helper.resultType == 29) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "purview_rear" : "purview_ago"));
        } else if (helper.resultType == 30) {
            Analytics.onEvent("window_show",
                    Pair.create("welfare_daily_task_window",
                            helper.isDouble ? "withdraw_rear" : "withdraw_ago"));
        } else if (helper.resultType == 31) {
            Analytics.onEvent("window_show",
                    Pair.create("enlarge_page",
                            "惊喜红包"));
        }

    }

    /**
     * Sends a window_click_btn event for the close icon, mapping helper.resultType like
     * trackWindowShow but with a close suffix. Types 2, 16, 17, 31 and any unlisted value send
     * nothing. Types 18 to 30 use a different key from their show events; for example resultType
     * 19 when not doubled sends (welfare_new_task_click_btn, speed_close_ago).
     */
    public static void trackCloseButtonClick(GoldParameterHelper helper) {

        if (helper.resultType == 0) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "electric_result_goin_rear_close" : "electric_result_goin_ago_close"));
        } else if (helper.resultType == 1) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "temperature_result_goin_rear_close" : "temperature_result_goin_ago_close"));
        } else if (helper.resultType == 3) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "notice_result_goin_rear_close" : "notice_result_goin_ago_close"));
        } else if (helper.resultType == 4) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "refuse_clear_result_goin_rear_close" : "refuse_clear_result_goin_ago_close"));
        } else if (helper.resultType == 5) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "wechat_result_goin_rear_close" : "wechat_result_goin_ago_close"));
        } else if (helper.resultType == 6) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "qq_result_goin_rear_close" : "qq_result_goin_ago_close"));
        } else if (helper.resultType == 7) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "speed_result_goin_rear_close" : "speed_result_goin_ago_close"));
        } else if (helper.resultType == 8) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "antivirus_result_goin_rear_close" : "antivirus_result_goin_ago_close"));
        } else if (helper.resultType == 9) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "shake_sound_result_goin_rear_close" : "shake_sound_result_goin_ago_close"));
        } else if (helper.resultType == 10) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "depth_result_goin_rear_close" : "depth_result_goin_ago_close"));
        } else if (helper.resultType == 11) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "fast_hand_result_goin_rear_close" : "fast_hand_result_goin_ago_close"));
        } else if (helper.resultType == 12) {
            Analytics.onEvent("window_click_btn", Pair.create("features_refuse_window_click_btn",
                    helper.isDouble ? "compression_result_goin_rear_close" : "compression_result_goin_ago_close"));
        } else if (helper.resultType == 13) {
            // Home window types 13 to 15; type 15 sends one value in both states.
            Analytics.onEvent("window_click_btn", Pair.create("home_window_click_btn",
                    helper.isDouble ? "timing_rear_close" : "timing_ago_close"));
        } else if (helper.resultType == 14) {
            Analytics.onEvent("window_click_btn", Pair.create("home_window_click_btn",
                    helper.isDouble ? "refuse_gold_rear_close" : "refuse_gold_ago_close"));
        } else if (helper.resultType == 15) {
            Analytics.onEvent("window_click_btn", Pair.create("home_window_click_btn",
                    "new_red_rear_close"));
        } else if (helper.resultType == 18) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "refuse_close_rear" : "refuse_close_ago"));
        } else if (helper.resultType == 19) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "speed_close_rear" : "speed_close_ago"));
        } else if (helper.resultType == 20) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "temperature_close_rear" : "temperature_close_ago"));
        } else if (helper.resultType == 21) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "electric_close_rear" : "electric_close_ago"));
        } else if (helper.resultType == 22) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "antivirus_close_rear" : "antivirus_close_ago"));
        } else if (helper.resultType == 23) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "wechat_close_rear" : "wechat_close_ago"));
        } else if (helper.resultType == 24) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "qq_close_rear" : "qq_close_ago"));
        } else if (helper.resultType == 25) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "shake_close_rear" : "shake_close_ago"));
        } else if (helper.resultType == 26) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "fast_close_rear" : "fast_close_ago"));
        } else if (helper.resultType == 27) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "video_close_rear" : "video_close_ago"));
        } else if (helper.resultType == 28) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "medal_close_rear" : "medal_close_ago"));
        } else if (helper.resultType == 29) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "purview_close_rear" : "purview_close_ago"));
        } else if (helper.resultType == 30) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn",
                    helper.isDouble ? "withdraw_close_rear" : "withdraw_close_ago"));
        }
    }

    /**
     * Sends a window_click_btn event for the double button. Only pre-doubling values exist because
     * reportDoubleClick is only reached while isDouble is false. Types 2, 15, 16, 17, 31 and
     * unlisted values send nothing; for example resultType 0 sends
     * (features_refuse_window_click_btn, electric_result_goin_ago_doubled).
     */
    public static void trackDoubleClick(GoldParameterHelper helper) {
        if (helper.resultType == 0) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "electric_result_goin_ago_doubled"));
        } else if (helper.resultType == 1) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "temperature_result_goin_ago_doubled"));
        } else if (helper.resultType == 3) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "notice_result_goin_ago_doubled"));
        } else if (helper.resultType == 4) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "refuse_clear_result_goin_ago_doubled"));
        } else if (helper.resultType == 5) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "wechat_result_goin_ago_doubled"));
        } else if (helper.resultType == 6) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "qq_result_goin_ago_doubled"));
        } else if (helper.resultType == 7) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "speed_result_goin_ago_doubled"));
        } else if (helper.resultType == 8) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "antivirus_result_goin_ago_doubled"));
        } else if (helper.resultType == 9) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "shake_sound_result_goin_ago_doubled"));
        } else if (helper.resultType == 10) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "depth_result_goin_ago_doubled"));
        } else if (helper.resultType == 11) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "fast_hand_result_goin_ago_doubled"));
        } else if (helper.resultType == 12) {
            Analytics.onEvent("window_click_btn",
                    Pair.create("features_refuse_window_click_btn",
                    "compression_result_goin_ago_doubled"));
        } else if (helper.resultType == 13) {
            Analytics.onEvent("window_click_btn", Pair.create("home_window_click_btn", "timing_ago_doubled"));
        } else if (helper.resultType == 14) {
            Analytics.onEvent("window_click_btn", Pair.create("home_window_click_btn",
                    "refuse_gold_ago_doubled"));
        } else if (helper.resultType == 18) {
            // Types 18 to 30 use a shorter value form without the ago or rear part.
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "refuse_dounle"));
        } else if (helper.resultType == 19) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "speed_dounle"));
        } else if (helper.resultType == 20) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "temperature_dounle"));
        } else if (helper.resultType == 21) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "electric_dounle"));
        } else if (helper.resultType == 22) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "antivirus_dounle"));
        } else if (helper.resultType == 23) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "wechat_dounle"));
        } else if (helper.resultType == 24) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "qq_dounle"));
        } else if (helper.resultType == 25) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "shake_dounle"));
        } else if (helper.resultType == 26) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "fast_dounle"));
        } else if (helper.resultType == 27) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "video_dounle"));
        } else if (helper.resultType == 28) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "medal_dounle"));
        } else if (helper.resultType == 29) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "purview_dounle"));
        } else if (helper.resultType == 30) {
            Analytics.onEvent("window_click_btn", Pair.create("welfare_new_task_click_btn", "withdraw_dounle"));
        }
    }

    /**
     * Reports whether today's doubling count has reached the daily maximum. A missing date is
     * first stored as today, so a first call compares today with today. The maximum defaults to 5
     * and the used count to 0. When the stored date is another day it returns false without
     * resetting anything, leaving the reset to updateDoubleRewardCount. For example max 5 and used
     * 5 with today's date returns true; with yesterday's date it returns false.
     */
    public static boolean isDoubleLimitReached() {
        // Dates are compared as formatted strings, so this and updateDoubleRewardCount must use
        // the same format constant.
        String today = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        String savedDate = SpUtils.getString("reward_double_date", null);
        if (TextUtils.isEmpty(savedDate)) {
            SpUtils.putString("reward_double_date", today);
            savedDate = today;
        }
        int max = SpUtils.getInt("max_ipu_count", 5);
        int used = SpUtils.getInt("reward_double_num", 0);
        if (today.equals(savedDate))
            return max <= used;
        return false;
    }

    /**
     * Wrapper called from showDoubleVideoReward on each successful task result.
     */
    public static void refreshDoubleRewardCount() {
        updateDoubleRewardCount();
    }

    /**
     * Adds one doubling to today's count, capped at the maximum, and starts a new count of 1 when
     * the stored date is another day. For example with max 5: used 3 becomes 4, used 5 stays 5,
     * and a stored date from yesterday becomes today with count 1.
     */
    public static void updateDoubleRewardCount() {
        String today = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        String savedDate = SpUtils.getString("reward_double_date", null);
        if (TextUtils.isEmpty(savedDate)) {
            SpUtils.putString("reward_double_date", today);
            savedDate = today;
        }
        int max = SpUtils.getInt("max_ipu_count", 5);
        int used = SpUtils.getInt("reward_double_num", 0);
        if (today.equals(savedDate)) {
            // Only increments while below max, so the count stops rising once it reaches max and
            // isDoubleLimitReached then returns true.
            if (max > used) {
                SpUtils.putInt("reward_double_num",used + 1);
            }
        }
        else {
            // A new day resets both keys; the count starts at 1, not 0, because this call itself
            // records one doubling.
            SpUtils.putString("reward_double_date", today);
            SpUtils.putInt("reward_double_num", 1);
        }
    }



    /**
     * Loads a native ad sized to the screen width in dp minus 42, with a height of -2.0F passed as
     * is. On load it puts the ad view into adView and reveals viewGroup if it was GONE. Clicks,
     * errors and closes are ignored, so a failed load leaves the container as it was.
     */
    public static void loadNativeAd(final Context context,final RelativeLayout viewGroup,
                                    final RelativeLayout adView,
                                    String code) {
        // Skips the request entirely when the activity is gone.
        if (!ActivityUtils.isActivityAlive(context))return;
        NativeAd.loadAd(code,
                AdParam.create()
                .setSize(DensityUtil.px2dp(context,DensityUtil.getScreenWidth(context)) - 42,
                        -2.0F)
                .build(), new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                        // The load finishes asynchronously, so the activity is checked again
                        // before any view is touched.
                        if (!ActivityUtils.isActivityAlive(context))return;
                        if (adView == null)return;
                        // Clears any earlier ad so only the newly loaded one sits in adView.
                        if (adView.getChildCount() > 0) adView.removeAllViews();
                        nativerAdResponse.show(adView);
                        // Only GONE is switched to VISIBLE; an INVISIBLE container stays
                        // invisible.
                        if (viewGroup.getVisibility() == View.GONE) viewGroup.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }

                    @Override
                    public void onAdClosed(String s) {

                    }
                });
    }

}
