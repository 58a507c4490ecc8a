/*
 * A feature tile for the main screen: a FrameLayout that inflates an icon, title and flip-text
 * layout, shrinks while pressed and grows back on release, and opens the screen for its feature
 * type when the press was short. Title, text and icon come from XML attributes in the constructor.
 * They are pushed into the child views once onFinishInflate binds them, and the setters can change
 * them later. A touch-down records the time and starts a shrink. A touch-up decides whether the
 * tap was short and, when the grow-back ends, calls openFeature, which logs analytics and usually
 * launches an activity only after the storage permission is granted.
 */
package com.cyrelor.word.modules.main.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.cyrelor.word.modules.bigfile.BigFileActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.modules.mirror.LookPhotoActivity;
import com.cyrelor.word.modules.mirror.TestStartActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.recreation.news.NewsActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import app.core.Analytics;
import app.core.EventBus;
import app.core.EventMessage;
import app.core.FeatureAccessChecker;
import app.core.FeatureType;
import app.core.MessageEvent;
import app.core.NotificationFilter;
import app.core.PermissionHelper;
import app.core.PreferenceStore;
import app.core.AppInstallChecker;
import app.core.ToastUtils;

public class FlippableView extends FrameLayout implements View.OnClickListener {

    /**
     * Permissions asked for before most feature screens open; the whole array goes to the
     * permission dialog helper.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ImageView iconView;
    public TextView flippedText, titleText;
    public String title;
    public Drawable icon;
    public String flippedContent;
    /**
     * openFeature switches on this value, so it must be set through setType before the first short
     * tap, because a switch on a null enum throws NullPointerException.
     */
    public FeatureType type;
    /**
     * Only the values "home" and "function" choose which analytics event some features log; any
     * other value, null included, logs none of those events.
     */
    public String path;
    public LinearLayout rootLayout;
    /**
     * Time of the last touch-down in milliseconds, compared on touch-up against the 300 ms
     * short-tap limit.
     */
    public long pressStartTime = 0;
    public boolean isShortTap = false; //是否是短按
    /**
     * The shrink animator is kept so that a touch-up or cancel can stop it while it still runs,
     * before the grow-back starts.
     */
    public AnimatorSet pressAnimator, releaseAnimator;
    public TextView tv_corner;

    public FlippableView(Context context) {
        this(context,null);
    }

    /**
     * Shows the permission dialog for permissions. Only once they are granted does the activity
     * start, with the extras source=Main and clearbar=false added to the given intent; if they are
     * never granted, nothing starts.
     */
    public void startActivityAfterPermission(final Intent intent) {
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(),
                permissions,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        getContext().startActivity(intent.putExtra("source", "Main").putExtra("clearbar", false));
                    }
                },
                R.string.dialog_permission_titles,
                R.string.dialog_permission_messages,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    /**
     * Inflation must come before bindViews, since the child views looked up there exist only after
     * layout_flippable is added to this frame. The attribute values read in the constructor reach
     * the views only here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        /* init view */
        inflate(getContext(), R.layout.layout_flippable, this);
        bindViews();
        /* init content */
        iconView.setImageDrawable(icon);
        titleText.setText(title);
        flippedText.setText(flippedContent);
    }

    @Override
    public void onClick(View v) {
    }

    /* 按下时缩小，抬起时恢复；短按抬起的动画结束后打开功能 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared on every event; only a touch-up within the time limit sets it again.
        isShortTap = false;
        // 0 is MotionEvent.ACTION_DOWN: shrink from full size to 80% and start timing the press.
        if (0 == event.getAction()) {
            pressAnimator = animateScale(1.0f, 0.8f);
            pressStartTime = System.currentTimeMillis();
        }

        // 1 is ACTION_UP. Example: a down at 1000 ms and an up at 1250 ms give 250 < 300, a short
        // tap, so openFeature runs once the 150 ms grow-back finishes. An up at 1400 ms gives 400,
        // which only restores the size.
        if (1 == event.getAction()) {
            // A shrink that is still running is cancelled first, so that two animators never drive
            // the root layout's scale at once.
            if (null != pressAnimator) {
                if (pressAnimator.isRunning()) {
                    pressAnimator.cancel();
                }
            }
            if (System.currentTimeMillis() - pressStartTime < 300) {
                isShortTap = true;
            }
            releaseAnimator = animateScale(0.8f, 1.0f);
            // The feature opens from the animation-end callback, after the tile is back at full
            // scale, and not straight from the touch-up.
            releaseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isShortTap) {
                        openFeature();
                    }
                }
            });
        }

        // 3 is ACTION_CANCEL: the size is restored, but no feature opens, however short the press
        // was.
        if (3 == event.getAction()) {
            if (null != pressAnimator) {
                if (pressAnimator.isRunning()) {
                    pressAnimator.cancel();
                }
            }
            releaseAnimator = animateScale(0.8f, 1.0f);
        }

        // The result from FrameLayout is returned, so normal click handling still runs and reaches
        // the onClick registered in the constructor.
        return super.onTouchEvent(event);
    }

    /**
     * Maps the tile type to one action. Most cases log a click event and open a screen through the
     * permission dialog. NOTUSE_APK, NEWS, START_ZOOM, OPEN_TEST and CALENDAR start their screens
     * directly without asking, and OPEN_FLASH only posts an event. Types not listed do nothing.
     */
    public void openFeature() {
        switch (type) {
            case CPU:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "temperature"));
                startActivityAfterPermission(new Intent(getContext(), CoolActivity.class));
                break;
            case JUNK:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "refuse_clear"));
                startActivityAfterPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case WECHAT_CLEAR:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "wechat"));
                startActivityAfterPermission(new Intent(getContext(), WeChatCleanActivity.class));
                break;
            case PHONE_BOOST:
                startActivityAfterPermission(new Intent(getContext(), NewBoostActivity.class));
                if (TextUtils.equals(path, "home")) {
                    Analytics.logEvent("home_speed_click");
                } else if (TextUtils.equals(path, "function")) {
                    Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "speed"));
                }

                // The event with code 105 is posted at once, right after the boost screen is
                // requested, without waiting for the permission result.
                EventBus.getDefault().post(new EventMessage(105, null));
                break;
            case PHOTO_CLEANER:
                // When this check fails, nothing is logged and no screen opens.
                if (FeatureAccessChecker.isSlowActionAllowed()) {
                    Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "depth"));
                    startActivityAfterPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
                }
                break;
            case BATTERY:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "electric"));
                startActivityAfterPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case APP_MANAGER:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "app"));
                startActivityAfterPermission(new Intent(getContext(), SoftManageActivity.class));
                Analytics.reportEvent("ruanjianguanli_clicked");
                break;
            case BIG_FILE:
                startActivityAfterPermission(new Intent(getContext(), BigFileActivity.class));
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "funcion_file"));
                break;
            case NOTIFICATION:
                if (TextUtils.equals(path, "home")) {
                    Analytics.logEvent("home_notice_click");
                } else if (TextUtils.equals(path, "function")) {
                    Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "notice"));
                }
                // Without notification access the welcome screen opens, and with it the list
                // screen. In both cases the red-point preference flag is cleared at once.
                if (!NotificationFilter.INSTANCE.getManager().isAccessEnabled(getContext())) {
                    startActivityAfterPermission(new Intent(getContext(), NotificationWelcomeActivity.class));
                } else {
                    startActivityAfterPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                PreferenceStore.putBoolean("notification_main_point", false);
                Analytics.trackEvent("HomeNotiMToolCli");
                break;
            case QQ_CLEAN:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "qq"));
                startActivityAfterPermission(new Intent(getContext(), QQCleanActivity.class));
                break;
            case VIRUS_CLEAN:
                if (TextUtils.equals(path, "home")) {
                    Analytics.logEvent("home_antivirus_click");
                } else if (TextUtils.equals(path, "function")) {
                    Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "antivirus"));
                }
                startActivityAfterPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case DOUYIN_VIDEO_CLEAN:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "shake_sound"));
                // Both short-video cases use ShortVideoCleanAct and differ only in the
                // sv_clean_type extra (11011 here, 11012 below) and in which installed-app check
                // runs. When the app is missing, a short toast is shown instead.
                if (AppInstallChecker.isDouyinInstalled()) {
                    startActivityAfterPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11011));
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                break;
            case KUAISHOU_VIDEO_CLEAN:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "fast_hand"));
                if (AppInstallChecker.isKuaishouInstalled()) {
                    startActivityAfterPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11012));
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                break;
            case VIDEO_COMPRESS:
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_page_bnt_click", "compression"));
                startActivityAfterPermission(new Intent(getContext(), VideoCompressAct.class));
                break;
            case NOTUSE_APK:
                // Opens the app manager screen with index 2 directly, with no permission prompt
                // and no analytics.
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class).putExtra("index", 2));
                break;
            case NEWS:
                getContext().startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case START_ZOOM:
                Analytics.logEventWithParam("page_bnt_click", Pair.create("features_bnt_click", "照片放大"));
                getContext().startActivity(new Intent(getContext(), LookPhotoActivity.class).putExtra("from","home"));
                break;
            case OPEN_FLASH:
                // Posts an event with code 80029 instead of starting an activity.
                EventBus.getDefault().post(new MessageEvent(80029));
                Analytics.logEventWithParam("page_bnt_click", Pair.create("features_bnt_click", "手电筒"));
                break;
            case OPEN_TEST:
                Analytics.logEventWithParam("page_bnt_click", Pair.create("features_bnt_click", "问卦吉凶"));
                getContext().startActivity(new Intent(getContext(), TestStartActivity.class).putExtra("from","home"));
                break;
            case CALENDAR:
                Analytics.logEventWithParam("page_bnt_click", Pair.create("features_bnt_click", "万年历"));
                getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
                break;
        }
    }

    /**
     * Looks up the children of layout_flippable. It is called from onFinishInflate; after that,
     * the setters update views instead of only storing values.
     */
    public final void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        iconView = (ImageView) findViewById(R.id.imageView);
        flippedText = (TextView) findViewById(R.id.flippedTextView);
        titleText = (TextView) findViewById(R.id.textView);
        ImageView iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        tv_corner = (TextView) findViewById(R.id.tv_corner);
        ImageView img_vip = (ImageView) findViewById(R.id.img_vip);
    }

    /**
     * Scales rootLayout on both axes together from start to end over 150 ms. The set starts at
     * once and is returned, so callers can cancel it or add listeners.
     */
    public final AnimatorSet animateScale(float start, float end) {
        ObjectAnimator oblyX = ObjectAnimator.ofFloat(rootLayout, "scaleX", start, end);
        ObjectAnimator oblyY = ObjectAnimator.ofFloat(rootLayout, "scaleY", start, end);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(150);
        set.play(oblyX).with(oblyY);
        set.start();
        return set;
    }

    public FlippableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the title, flipped text and icon from the FlippableView styleable at indices 2, 1 and
     * 0, then recycles the typed array. Setting a click listener makes the view clickable, so
     * FrameLayout's onTouchEvent returns true on the down event and the later up or cancel events
     * of the gesture still arrive.
     */
    public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /* init attributes */
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlippableView, defStyleAttr, 0);
        title = typedArray.getString(2);
        flippedContent = typedArray.getString(1);
        icon = typedArray.getDrawable(0);
        typedArray.recycle();
        setOnClickListener(this);
    }

    /**
     * Resolves a drawable resource ID and passes it to setIcon(Drawable).
     */
    public void setIcon(int icon) {
        setIcon(getResources().getDrawable(icon));
    }

    /**
     * The icon is stored so that onFinishInflate applies it if the views aren't bound yet; once
     * they are bound, the image changes at once.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (null != iconView) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Follows the same store-then-apply rule as setIcon.
     */
    public void setTitle(String title) {
        this.title = title;
        if (null != titleText) {
            titleText.setText(title);
        }
    }

    /**
     * Unlike the title, the color isn't stored, so a call made before the views are bound has no
     * effect.
     */
    public void setTitleColor(int color) {
        if (null != titleText) {
            titleText.setTextColor(color);
        }
    }

    /**
     * Must be called before a short tap reaches openFeature.
     */
    public void setType(FeatureType type) {
        this.type = type;
    }

    /**
     * Null or empty text hides the corner badge with GONE so it takes no space; any other text
     * shows it. Before the views are bound, the call does nothing.
     */
    public void setCorner(String text) {
        if (tv_corner != null) {
            if (TextUtils.isEmpty(text)) {
                tv_corner.setVisibility(GONE);
            } else {
                tv_corner.setVisibility(VISIBLE);
                tv_corner.setText(text);
            }
        }
    }
}
