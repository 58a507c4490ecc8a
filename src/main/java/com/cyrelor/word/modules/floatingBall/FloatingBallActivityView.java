/*
 * Builds the full-screen panel shown when the floating ball is opened. It shows the device's used
 * percent in a ring and as text, and offers a brightness slider, quick-setting toggles, shortcuts
 * to the cleaning screens and a native ad for non-premium users. The constructor does setup in a
 * fixed order: find the views, draw the percent, read the brightness, and only then attach
 * listeners, so the first brightness values are not written back. Attaching slides the panel up
 * and subscribes to the event bus and the close-system-dialogs broadcast; detaching undoes both.
 * The boost button runs a chain of timed animations on the shared handler while running apps are
 * killed on a background thread.
 */
package com.cyrelor.word.modules.floatingBall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.view.CircleProgressViesForFloating;
import com.cyrelor.word.view.FloatingTickView;
import com.cyrelor.word.view.PercentTextView;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.FontHelper;
import app.core.BrightnessHelper;
import app.core.DeviceCheck;
import app.core.AnimatorEndAdapter;
import app.core.FloatingBallManager;
import app.core.AppContext;
import app.core.SettingReader;
import app.core.EventBusHelper;
import app.core.SettingEvent;
import app.core.BackgroundExecutor;
import app.core.WhiteListHelper;
import app.core.Logger2;

import mobi.melvono.NativeAd;
import mobi.melvono.base.NativeAdViewBinder;

import org.greenrobot.eventbus.Subscribe;

public class FloatingBallActivityView extends FrameLayout implements View.OnClickListener {
    public CircleProgressViesForFloating circleProgress;
    public FloatingBallSettingView wifiSetting;
    public FloatingBallSettingView dataSetting;
    public FloatingBallSettingView bluetoothSetting;
    public FloatingBallSettingView torchSetting;
    public ImageView bubbleImage;
    public CheckBox autoCheckBox;
    public ImageView settingButton;
    public FloatingBallSettingView quiteSetting;
    public PercentTextView percentText;
    public TextView contentText;
    public LinearLayout junkCleanLayout;
    public LinearLayout cpuCoolerLayout;
    public LinearLayout batterySaverLayout;
    public FloatingTickView tickView;
    public ImageView closeButton;
    public RelativeLayout boosterButton;
    public SeekBar brightnessSeekBar;
    /**
     * Used percent last read by updateView; it is restored here after each boost finishes.
     */
    public int percent;
    public RelativeLayout adLayout;
    public int brightness;
    public RelativeLayout adContainer;
    /**
     * Created when the field is set up, so it is bound to the Looper of the thread that builds the
     * view. It carries the delayed steps of the boost sequence.
     */
    public Handler handler=new Handler();

    public FloatingBallActivityView(Context context) {
        this(context, null);
    }

    public FloatingBallActivityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * initViews must run first because every later step uses the fields it fills. loadBrightness
     * runs before bindListeners, so its setProgress and setChecked calls cannot reach
     * BrightnessHelper's setters.
     */
    public FloatingBallActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateView(false);
        loadBrightness();
        bindListeners();
        loadNativeAd();
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_floating_ball, this, true);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        settingButton = (ImageView) rootView.findViewById(R.id.iv_setting);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ad);
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        // The slider spans 0 to 255, and its progress is passed unchanged to
        // BrightnessHelper.setBrightness.
        brightnessSeekBar.setMax(255);
        autoCheckBox = (CheckBox) rootView.findViewById(R.id.cb_auto);
        wifiSetting = (FloatingBallSettingView) rootView.findViewById(R.id.wifi_setting);
        // Each setting view gets its own type code from 1 to 5. onEventMainThread uses the same
        // codes to route a SettingEvent to the matching view.
        wifiSetting.setInfo(1);
        dataSetting = (FloatingBallSettingView) rootView.findViewById(R.id.data_setting);
        dataSetting.setInfo(2);
        torchSetting = (FloatingBallSettingView) rootView.findViewById(R.id.torch_setting);
        torchSetting.setInfo(3);
        quiteSetting = (FloatingBallSettingView) rootView.findViewById(R.id.quite_setting);
        quiteSetting.setInfo(4);
        bluetoothSetting = (FloatingBallSettingView) rootView.findViewById(R.id.bluetooth_setting);
        bluetoothSetting.setInfo(5);
        junkCleanLayout = (LinearLayout) rootView.findViewById(R.id.ll_app_junk_clean);
        cpuCoolerLayout = (LinearLayout) rootView.findViewById(R.id.ll_app_cpu_cooler);
        batterySaverLayout = (LinearLayout) rootView.findViewById(R.id.ll_app_battery_saver);
        boosterButton = (RelativeLayout) rootView.findViewById(R.id.rl_booster_ball);
        percentText = (PercentTextView) rootView.findViewById(R.id.tv_percent);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        tickView = (FloatingTickView) rootView.findViewById(com.zendeza.mediation.tt.R.id.iv_app_icon);
        circleProgress = (CircleProgressViesForFloating) rootView.findViewById(R.id.mCircleFloating);
        // Draws the ring at the current usage with no duration, so it appears filled before any
        // animation runs.
        int usedPercent = DeviceCheck.getInstance().getUsedPercent();
        circleProgress.animateProgress(usedPercent, 0, false);
        bubbleImage = (ImageView) rootView.findViewById(R.id.iv_floating_bubble);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.rl_ad_layout);
    }

    /**
     * Resets the ring and label to the idle state. It undoes what the boost sequence changes:
     * texts hidden or faded, the tick shown, the label text and size swapped. With show true the
     * percent counts up over 1000 ms; with false it jumps at once (duration 0).
     */
    public final void updateView(boolean show) {
        percent = DeviceCheck.getInstance().getUsedPercent();
        percentText.setVisibility(VISIBLE);
        percentText.setAlpha(1);
        contentText.setVisibility(VISIBLE);
        contentText.setAlpha(1);
        tickView.setVisibility(GONE);
        Logger2.log("FloatingBallActivity", "updateView",percent);
        percentText.animateProgress(percent, show ? 1000 : 0, true);
        percentText.setTextColor(Color.WHITE);
        percentText.setTypeface(FontHelper.getNumberTypeface());
        contentText.setTypeface(FontHelper.getTextTypeface());
        contentText.setText(R.string.bar_boost);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        circleProgress.animateProgress(percent, 0, false);

    }

    /**
     * A brightness mode value of 1 ticks the auto box. Any other value leaves it unticked.
     */
    public final void loadBrightness() {
        brightness = BrightnessHelper.getBrightness(AppContext.getContext());
        brightnessSeekBar.setProgress(brightness);
        autoCheckBox.setChecked(BrightnessHelper.getBrightnessMode(AppContext.getContext()) == 1);
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        junkCleanLayout.setOnClickListener(this);
        cpuCoolerLayout.setOnClickListener(this);
        batterySaverLayout.setOnClickListener(this);
        boosterButton.setOnClickListener(this);
        adContainer.setOnClickListener(this);

        // onProgressChanged ignores fromUser, so setProgress calls made in code also go through
        // setBrightness. Examples are the auto-box handler and loadBrightness when it runs again
        // on attach.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrightnessHelper.setBrightness(AppContext.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Ticking auto turns on auto brightness, moves the slider to the brightness read back, and
        // locks the slider. Unticking turns auto brightness off and unlocks the slider. setChecked
        // in loadBrightness fires this only when the checked state actually changes.
        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BrightnessHelper.enableAutoBrightness(AppContext.getContext());
                    brightnessSeekBar.setProgress(BrightnessHelper.getBrightness(AppContext.getContext()));
                    brightnessSeekBar.setEnabled(false);
                } else {
                    BrightnessHelper.disableAutoBrightness(AppContext.getContext());
                    brightnessSeekBar.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Shortcuts and the ad area close the panel once their action is done. The boost case
        // leaves the panel open and runs the whole boost sequence.
        switch (v.getId()) {
            case R.id.iv_close:
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_junk_clean:
                Intent intent = new Intent(AppContext.getContext(), ScanDetialJunkActivity.class);
                // The activity is started from the application context, not from an Activity, so
                // Android needs FLAG_ACTIVITY_NEW_TASK here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_cpu_cooler:
                Intent cpuIntent = new Intent(AppContext.getContext(), CoolActivity.class);
                cpuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(cpuIntent);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_battery_saver:
                Intent batteryIntent = new Intent(AppContext.getContext(), BatteryActivity.class);
                batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(batteryIntent);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.rl_ad_layout:
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.rl_booster_ball:
                contentText.setText(R.string.floating_boosting);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // The button stays unclickable until startTickAnimation's final step re-enables
                // it, which keeps two boost sequences from overlapping.
                boosterButton.setClickable(false);
                startBoosterAnimation();
                // Killing runs off the main thread. The UI steps below follow fixed timers and do
                // not wait for this task to finish.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Scan running apps
                        List<String> appList = SettingReader.getRunningApps(AppContext.getContext());

                        // Filter no-need kill apps
                        Set<String> whiteList = AppContext.getContext().getSharedPreferences("white_list", Context.MODE_PRIVATE).getStringSet("selected_app_name_set", new HashSet<String>());
                        // An app is skipped if it is in the saved user whitelist or in the
                        // protected set. The saved whitelist falls back to an empty set when no
                        // value is stored.
                        Set<String> protectedApps = WhiteListHelper.getProtectedApps();

                        for (String app : appList) {
                            if (whiteList.contains(app) || protectedApps.contains(app)) {
                                Logger2.log("Ignore: " + app);
                                continue;
                            }

                            Logger2.log("Kill: " + app);
                            SettingReader.killApp(app);
                        }

                    }
                });
                // Timeline from the click: at 1800 ms the texts fade out (300 ms), then the
                // "finished" label fades in (300 ms, done near 2400 ms). At 2800 ms the tick
                // animation starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tickView.setVisibility(View.GONE);
                        // This fades the percent and label from 1 to 0. Its end listener then
                        // starts the fade-in and removes the percent text from layout.
                        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
                        final ValueAnimator contentViewAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                percentText.setAlpha((float) animation.getAnimatedValue());
                                contentText.setAlpha((float) animation.getAnimatedValue());
                            }
                        });
                        animator.addListener(new AnimatorEndAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                contentViewAnimator.start();
                                percentText.setVisibility(View.GONE);
                            }
                        });
                        contentViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // The text size and string are set on every frame, so the label
                                // shows the finished message from the first frame of the fade-in.
                                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                contentText.setText(R.string.floating_finished);
                                contentText.setAlpha((float) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                        // Posted from inside the 1800 ms step, so the tick starts 2800 ms after
                        // the click.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    startTickAnimation();
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    }
                }, 1800);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Slides the panel up from one full view height below to rest over 500 ms. It moves the
        // root view, not only this layout.
        ValueAnimator translateAnimation = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
        translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float progress = (float) animator.getAnimatedValue();
                // Example: with a height of 1000 px, a value of 0.5 puts the root view 500 px
                // below its rest position.
                getRootView().setTranslationY(getHeight() * progress);
            }
        });
        translateAnimation.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeButton.setVisibility(VISIBLE);
            }
        });
        translateAnimation.start();
        // While attached, the view gets setting events and the manager is told the panel is
        // showing. The brightness is read again because it may have changed since the view was
        // built.
        EventBusHelper.getDefault().register(this);
        FloatingBallManager.getInstance().setPaused(false);
        loadBrightness();
        try {
            // The receiver is registered on attach and removed on detach. Failures in both calls
            // are swallowed.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().registerReceiver(dialogReceiver, intentFilter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow: it stops event delivery, marks the manager paused and drops
        // the broadcast receiver.
        EventBusHelper.getDefault().unregister(this);
        FloatingBallManager.getInstance().setPaused(true);
        try {
            getContext().unregisterReceiver(dialogReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back or menu closes the panel, so one press closes it once. Every
        // event, down and up alike, is still passed to super.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                    Logger2.log("FloatingBallActivityView", "KeyEvent.KEYCODE_BACK");
                    FloatingBallManager.getInstance().dismiss();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The "reason" extra tells what closed the system dialogs. The home key and the
                // recent-apps key both close the panel; other reasons are ignored.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    FloatingBallManager.getInstance().dismiss();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    FloatingBallManager.getInstance().dismiss();
                }
            }
        }
    };

    @Subscribe
    public void onEventMainThread(SettingEvent event) {
        Logger2.log("FloatingBallSettingView", "event" + event.type);
        // Types 1 to 5 refresh the setting view that got that code in initViews. Other types do
        // nothing.
        switch (event.type) {
            case 1:
                wifiSetting.updateCheckState(1);
                break;
            case 2:
                dataSetting.updateCheckState(2);
                break;
            case 3:
                torchSetting.updateCheckState(3);
                break;
            case 4:
                quiteSetting.updateCheckState(4);
                break;
            case 5:
                bluetoothSetting.updateCheckState(5);
                break;
        }
    }

    public NativerAdListener adListener = new NativerAdListener() {
        @Override
        public void onAdLoaded(String pid, NativerAdResponse response) {
            if (null == adLayout) {
                return;
            }
            // Views from an earlier ad are removed so a newly loaded ad replaces the old one.
            if (adLayout.getChildCount() > 0)
                adLayout.removeAllViews();
            response.show(adLayout);
        }

        @Override
        public void onAdClosed(String pid) {
        }

        @Override
        public void onAdClicked(String pid) {
            Log.d("FloatingBall", "loadAd clicked");
            // Clicking the ad closes the panel, as the ad container's own click handler does.
            FloatingBallManager.getInstance().dismiss();
        }

        @Override
        public void onError(String pid, String error) {
            Log.d("FloatingBall", "loadAd onError: ");
        }
    };

    public final void loadNativeAd() {
        // Premium users get no ad request, so adLayout stays empty.
        if (AppContext.isPremium()) {
            return;
        }
        // The binder maps each part of the ad onto a view id in the ball's ad layout.
        final NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(AppContext.getContext(), R.layout.layout_float_ball_ad_view)
                .mediaId(com.zendeza.mediation.tt.R.id.nad_native_ad_media)
                .adChoicesImageId(com.zendeza.mediation.tt.R.id.nad_native_ad_choices_image)
                .iconImageId(com.zendeza.mediation.tt.R.id.nad_native_ad_icon_image)
                .titleTextId(com.zendeza.mediation.tt.R.id.nad_native_ad_title_text)
                .subtitleTextId(com.zendeza.mediation.tt.R.id.nad_native_ad_subtitle_text)
                .callToActionTextId(com.zendeza.mediation.tt.R.id.nad_native_ad_call_to_action_text)
                .build();

        // The request asks for a 320 by 160 ad. The result arrives through adListener.
        NativeAd.loadAd("21150", AdParam.create().setNativeAdViewBinder(viewBinder).setSize(320, 160).build(), adListener);
    }

    public final void startBoosterAnimation() {
        final AnimatorSet boosterEndSet = new AnimatorSet();
        final AnimatorSet boosterSet = new AnimatorSet();
        AnimatorSet boosterStartSet = new AnimatorSet();
        // The boost button shrinks to 0.8 and back to 1.0 on both axes over 500 ms.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(boosterButton, "scaleX", new float[]{1.0f, 0.8f, 1.0f}).setDuration(500);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(boosterButton, "scaleY", new float[]{1.0f, 0.8f, 1.0f}).setDuration(500);
        // At the same time the ring drains to 0 and the percent text shows random values, both
        // over 1500 ms.
        circleProgress.animateProgress(0, 1500, true);
        percentText.animateRandomValue(1500, true);

        bubbleImage.setVisibility(VISIBLE);
        // After the button bounce, the bubble grows from 1x to 5x while fading to alpha 0, both
        // over 500 ms. It stays at alpha 0 afterwards, and the next boost starts it again from
        // scale 1 and alpha 1.
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 5).setDuration(500);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                bubbleImage.setScaleX(value);
                bubbleImage.setScaleY(value);

            }
        });
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                bubbleImage.setAlpha(alpha);
            }
        });
        boosterStartSet.playTogether(xAnimator, yAnimator);
        boosterStartSet.start();
        // This listener is added after start(), but it still gets the end callback because the set
        // runs over later frames.
        boosterStartSet.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                boosterEndSet.playTogether(scaleAnimator, alphaAnimator);
                boosterEndSet.start();
            }
        });
    }

    /**
     * Shows the tick in place of the texts and plays the animator the tick view creates. Once that
     * ends, it waits 1500 ms and then calls updateView(true) to count the fresh percent back up.
     * That final step also makes the boost button clickable again, closing the sequence begun in
     * onClick.
     */
    public final void startTickAnimation() {
        final AnimatorSet tickAnimatorSet = new AnimatorSet();
        tickView.setVisibility(VISIBLE);
        ValueAnimator animator = tickView.createAnimator();
        animator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateView(true);
                            boosterButton.setClickable(true);
                        } catch (Exception ignore) {
                        }
                    }
                }, 1500);
            }
        });
        // The percent and label are removed from layout while the tick plays. updateView makes
        // both visible again.
        percentText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        tickAnimatorSet.playTogether(animator);
        tickAnimatorSet.start();
    }
}
