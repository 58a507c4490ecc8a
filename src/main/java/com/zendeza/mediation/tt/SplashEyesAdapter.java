/*
 * Base for splash adapters that route a splash ad's click-eye animation through the shared
 * SplashClickEyeManager singleton, which holds the binder, the ad and the support flag for every
 * caller. The three-argument initSplashClickEyeData registers the ad, its view and the no-display
 * activity's decor view with the manager, and attaches a listener that keeps the activity and the
 * container. The no-argument version works from the ad the manager holds, starts the animation in
 * that activity and attaches a listener over the resulting container. Each listener stores the
 * SDK's support flag, animates when asked, and on finish detaches its view and clears the
 * manager's data.
 */
package com.zendeza.mediation.tt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.SplashEyesListener;
import com.zendeza.mediation.splash.SplashAdapter;
import com.zendeza.mediation.splash.SplashEyeAdBinder;

import java.lang.ref.SoftReference;

import mobi.melvono.base.ComponentHolder;

public  abstract class SplashEyesAdapter extends SplashAdapter implements SplashEyesListener {

    public SplashEyeAdBinder binder;
    /**
     * When true, the listener takes the branch that animates and then removes the container. It is
     * set directly or derived from the binder's eye view surface.
     */
    public boolean mIsSplashClickEye = false;
    public boolean isFinished = false;

    public SplashClickEyeManager mSplashClickEyeManager;
    public SplashClickEyeListener mSplashClickEyeListener;

    /**
     * Time of the first finish call, from System.currentTimeMillis.
     */
    public long firstTime;


    public SplashEyesAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }
    @Override
    public void setmIsSplashClickEye(boolean mIsSplashClickEye) {
        this.mIsSplashClickEye = mIsSplashClickEye;
    }

    @Override
    public void setSplashEyeBinder(SplashEyeAdBinder binder) {
        this.binder = binder;
        // A null binder leaves the flag unchanged. Otherwise the flag is true only when the
        // surface value is 0, so a surface of 1 gives false.
        if (binder != null) {
            mIsSplashClickEye = (binder.getmEyeViewSurface()==0);
        }

    }


    /**
     * 点击眼睛
     */
    //初始化开屏页的数据
    @Override
    public void initSplashClickEyeData() {
        // The binder reaches the manager before the support check, so it is stored even when the
        // method returns early.
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        //设置广告的开屏点击眼数据
        splashClickEyeManager.setmBinder(binder);
        if (!splashClickEyeManager.isSupportSplashClickEye()) {
            return;
        }
        //添加点击眼视图
        final View splashClickEyeContainer = addSplashClickEyeView();
        // A null container skips only the transition override; the listener below is still built.
        if (splashClickEyeContainer != null) {
            //去掉activity动画
            ComponentHolder.getNoDisplayActivity().overridePendingTransition(0, 0);
        }
        final TTSplashAd splashAd = splashClickEyeManager.getSplashAd();
        // Passing false sends this listener's finish callback down the branch that hides the
        // container through its soft reference.
        SplashClickEyeListener splashClickEyeListener = new SplashClickEyeListener(splashClickEyeContainer, splashAd, false);
        // If the manager holds no ad, no listener is attached and the method simply ends.
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(splashClickEyeListener);
        }
    }

    private View addSplashClickEyeView() {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        // The ad is read before the animation starts and captured by the end callback, which tells
        // the ad that its eye animation has finished.
        final TTSplashAd splashAd = splashClickEyeManager.getSplashAd();
        View splashClickEyeContainer = splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity(
                (ViewGroup) ComponentHolder.getNoDisplayActivity().getWindow().getDecorView(),
                (ViewGroup) ComponentHolder.getNoDisplayActivity().findViewById(android.R.id.content),
                new SplashClickEyeManager.AnimationCallBack() {

                    @Override
                    public void animationStart(int animationTime) {

                    }

                    @Override
                    public void animationEnd() {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                });
        return splashClickEyeContainer;
    }

    /**
     * 点击眼睛
     */
    public void initSplashClickEyeData(TTSplashAd splashAd, View splashView, ViewGroup splashContainer) {
        // Both the ad and its view are required. A null container is accepted, but it later makes
        // the animation start return early.
        if (splashAd == null || splashView == null) {
            return;
        }
        //创建SplashClickEyeListener
        Activity activity = ComponentHolder.getNoDisplayActivity();
        // The listener receives the current mIsSplashClickEye, so setSplashEyeBinder or
        // setmIsSplashClickEye must run first for their value to apply.
        mSplashClickEyeListener = new SplashClickEyeListener(activity, splashAd, splashContainer, mIsSplashClickEye);
        //设置SplashClickEyeListener
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);
        // The binder reaches the manager before setSplashInfo hands over the ad, its view and the
        // decor view.
        SplashClickEyeManager.getInstance().setmBinder(binder);
        //开屏页面的数据
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        //设置相关参数
        mSplashClickEyeManager.setSplashInfo(splashAd, splashView, activity.getWindow().getDecorView());
    }

    /**
     * mIsFromSplashClickEye, not the constructor used, decides which stored fields each callback
     * reads.
     */
    public  class SplashClickEyeListener implements ISplashClickEyeListener {

        public SoftReference<Activity> mActivity;
        public TTSplashAd mSplashAd;
        public View mSplashContainer;
        public SoftReference<TTSplashAd> mSplashAd1;
        public SoftReference<View> mSplashView;

        public boolean mIsFromSplashClickEye = false;


        /**
         * Keeps the activity softly and the ad and container strongly; these feed the animating
         * branch.
         */
        public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, View splashContainer, boolean isShortCut) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = splashAd;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isShortCut;
        }

        /**
         * Keeps the container and ad only through soft references, so either may be collected
         * before the finish callback runs.
         */
        public SplashClickEyeListener(View splashContainer, TTSplashAd splashAd, boolean isShortCut) {
            mSplashView = new SoftReference<>(splashContainer);
            mSplashAd1 = new SoftReference<>(splashAd);
            mIsFromSplashClickEye = isShortCut;
        }

        @Override
        public boolean isSupportSplashClickEye(final boolean isSupport) {
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            // The support value is stored in the shared manager, where the init method and the
            // animation callbacks read it; this method always answers false.
            splashClickEyeManager.setSupportSplashClickEye(isSupport);
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            boolean isSupport = splashClickEyeManager.isSupportSplashClickEye();
            // Both this listener's flag and the stored support value must be true before the
            // animation starts.
            if (mIsFromSplashClickEye && isSupport) {
                startSplashAnimationStart();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // The manager's static data is cleared at the end of every branch, even when nothing
            // was removed.
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            if (mIsFromSplashClickEye) {
                boolean isSupport = splashClickEyeManager.isSupportSplashClickEye();
                if (isSupport) {
                    Log.e("splashClickEyeManager", "--->>splashClickEyeManager1111111");
                    // The container and ad are nulled after removal, so a repeated finish callback
                    // skips the removal.
                    if (mSplashContainer != null) {
                        mSplashContainer.setVisibility(View.GONE);
                        UIUtils.removeFromParent(mSplashContainer);
                        mSplashContainer = null;
                        mSplashAd = null;
                    }
                }
            } else {
                // The soft reference is checked both for null and for a collected view. It is
                // cleared afterwards, so the removal happens only once.
                if (mSplashView != null && mSplashView.get() != null) {
                    mSplashView.get().setVisibility(View.GONE);
                    UIUtils.removeFromParent(mSplashView.get());
                    mSplashView = null;
                    mSplashAd1 = null;
                }
            }
            //结束开屏数据
            splashClickEyeManager.clearSplashStaticData();
        }

        private void startSplashAnimationStart() {
            // Returns early, without any animation, when the activity has been collected or the ad
            // or container is missing.
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            // The content view serves as both parent arguments of the animation.
            final ViewGroup decorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            splashClickEyeManager.startSplashClickEyeAnimation(mSplashContainer, decorView, decorView, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {

                }

                @Override
                public void animationEnd() {
                    // The finish callback may already have nulled the ad, hence the check before
                    // telling it that the animation ended.
                    if (mSplashAd != null) {
                        mSplashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }

        private void finishActivity() {
            // Does nothing once the activity has been collected.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }
    }

    public void finish() {
        // Later calls do nothing, so firstTime keeps the first finish time and onADFinish(false)
        // is sent once.
        if (!isFinished) {
            isFinished = true;
            firstTime = System.currentTimeMillis();
            onADFinish(false);
        }
    }
}
