/*
 * Keeps one shared record of a shown TT splash and animates it into a small eye view once it
 * closes. setSplashInfo must be called while the splash is on screen, to capture its view, screen
 * position and size and the window size, which the animation methods read later. On the same
 * screen, startSplashClickEyeAnimation shrinks the view in place. On the next screen,
 * startSplashClickEyeAnimationInTwoActivity first re-attaches the kept view at its old spot and
 * then runs the same animation. clearSplashStaticData drops the kept splash and turns support off.
 */
package com.zendeza.mediation.tt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zendeza.mediation.splash.SplashEyeAdBinder;

import java.lang.ref.WeakReference;

/**
 * Shrinks a closing TT splash into a small "eye" view in the bottom corner of the screen, on the
 * splash screen itself or on the next one.
 */
public class SplashClickEyeManager {
    public static final int ANIMATION_MILLIS = 300;
    public static final int DEFAULT_EYE_WIDTH_DP = 100;
    public static final int DEFAULT_EYE_HEIGHT_DP = 170;
    public static final int MARGIN_DP = 16;
    public static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    public interface AnimationCallBack {

        void animationStart(int animationTime);

        void animationEnd();
    }

    public SplashEyeAdBinder mBinder;
    public boolean supportSplashClickEye = false;
    public TTSplashAd splashAd;
    /**
     * Held weakly so the kept view does not keep a closed screen's views alive, which means it may
     * read back null.
     */
    public WeakReference<View> splashView;
    public int[] originLocation = new int[2];
    public int originWidth;
    public int originHeight;
    public int decorWidth;
    public int decorHeight;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setmBinder(SplashEyeAdBinder binder) {
        this.mBinder = binder;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        this.supportSplashClickEye = support;
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * Keeps the splash, its view and where it sits on screen, for the animation after it closes.
     */
    public void setSplashInfo(TTSplashAd ad, View view, View decorView) {
        this.splashAd = ad;
        this.splashView = new WeakReference<>(view);
        // Taken in screen coordinates, not parent ones, so it can be reused as x and y on the next
        // screen's decor view.
        view.getLocationOnScreen(originLocation);
        originWidth = view.getWidth();
        originHeight = view.getHeight();
        decorWidth = decorView.getWidth();
        decorHeight = decorView.getHeight();
    }

    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
        supportSplashClickEye = false;
    }

    /**
     * On the next screen: moves the kept splash view onto its decor view where it was, then
     * shrinks it into the eye. Null when no splash is kept.
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, ViewGroup splashViewContainer,
                                                            AnimationCallBack callBack) {
        // Returns null when nothing is kept, when the view has been collected, or when either
        // group is null.
        View view = splashView == null ? null : splashView.get();
        if (decorView == null || splashViewContainer == null || view == null) {
            return null;
        }
        UIUtils.removeFromParent(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(originWidth, originHeight);
        view.setX(originLocation[0]);
        view.setY(originLocation[1]);
        decorView.addView(view, params);
        return startSplashClickEyeAnimation(view, decorView, splashViewContainer, callBack);
    }

    /**
     * Shrinks the splash view into the bottom corner of decorView, then puts it in an eye container
     * added to splashViewContainer, which is returned.
     */
    public ViewGroup startSplashClickEyeAnimation(final View view, final ViewGroup decorView, final ViewGroup splashViewContainer,
                                                  final AnimationCallBack callBack) {
        Context context = splashViewContainer.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // The splash's own eye size is used only when it gives at least two values; otherwise the
        // 100 x 170 dp default applies.
        int[] eyeSize = splashAd == null ? null : splashAd.getSplashClickEyeSizeToDp();
        final int eyeWidth = (int) ((eyeSize != null && eyeSize.length > 1 ? eyeSize[0] : DEFAULT_EYE_WIDTH_DP) * density);
        final int eyeHeight = (int) ((eyeSize != null && eyeSize.length > 1 ? eyeSize[1] : DEFAULT_EYE_HEIGHT_DP) * density);
        final int margin = (int) (MARGIN_DP * density);
        // Falls back to the window size recorded in setSplashInfo when decorView has not been laid
        // out yet and reports 0.
        int width = decorView.getWidth() > 0 ? decorView.getWidth() : decorWidth;
        int height = decorView.getHeight() > 0 ? decorView.getHeight() : decorHeight;
        // Puts the eye's top-left corner one margin in from the right and bottom edges. At density
        // 3, a 1080 x 2340 window with a 300 x 510 px eye and a 48 px margin gives x 732 and y
        // 1782.
        final float targetX = width - margin - eyeWidth;
        final float targetY = height - margin - eyeHeight;
        final FrameLayout eyeContainer = new FrameLayout(context);

        // Scaling about the top-left corner keeps x and y as the visible corner, so animating them
        // to the target lands the shrunken view on the eye spot.
        view.setPivotX(0);
        view.setPivotY(0);
        // A view with no width yet keeps scale 1 instead of dividing by zero. At width 1080 and
        // eye width 300 the scale is about 0.28.
        float scaleX = view.getWidth() > 0 ? (float) eyeWidth / view.getWidth() : 1f;
        float scaleY = view.getHeight() > 0 ? (float) eyeHeight / view.getHeight() : 1f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleX),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleY),
                ObjectAnimator.ofFloat(view, "x", view.getX(), targetX),
                ObjectAnimator.ofFloat(view, "y", view.getY(), targetY));
        set.setDuration(ANIMATION_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callBack != null) {
                    callBack.animationStart(ANIMATION_MILLIS);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the view has shrunk, it is moved into eyeContainer at full scale and at
                // position 0,0, so it fills the eye-sized container instead of staying scaled
                // inside decorView.
                UIUtils.removeFromParent(view);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setX(0);
                view.setY(0);
                eyeContainer.addView(view, new FrameLayout.LayoutParams(eyeWidth, eyeHeight));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(eyeWidth, eyeHeight);
                eyeContainer.setX(targetX);
                eyeContainer.setY(targetY);
                splashViewContainer.addView(eyeContainer, params);
                if (callBack != null) {
                    callBack.animationEnd();
                }
            }
        });
        set.start();
        // Returned at once while the animation runs; the container is added to splashViewContainer
        // only when the animation ends.
        return eyeContainer;
    }
}
