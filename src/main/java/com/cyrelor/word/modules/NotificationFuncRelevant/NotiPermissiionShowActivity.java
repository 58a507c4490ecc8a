/*
 * Shows a guide screen that tells the user which settings entry to open and which switch to turn
 * on, with the step text chosen by the int extra "type". onCreate builds the views, wires the
 * listeners, and then starts the hand animation loop, but only if the hand image is still visible.
 * Type 4 hides the hand, so that loop never starts. The loop runs until onDestroy sets buttonView
 * to null, which every animation callback checks. Tapping the root view or the close image
 * finishes the screen with no transition.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import app.core.DimensionUtil;

/**
 * @ClassName: NotiPermissiionShowActivity
 * @Description: 引导用户开启相关权限的提示页面
 */
public class NotiPermissiionShowActivity extends AbstractBaseActivity {

    public RelativeLayout rootView;
    public ImageView buttonView;
    public ImageView handView;
    public TextView messageView;
    /**
     * Incremented on each pass of animateHand; it starts at 0 for every new instance.
     */
    public int animCount = 0;
    public ObjectAnimator animator;

    public final void initViews() {
        MyApp.initialized = false;
        rootView = findViewById(R.id.rl_root);
        buttonView = findViewById(R.id.iv_button);
        handView = findViewById(R.id.iv_hand);
        messageView = findViewById(R.id.tv_msg);
        RelativeLayout handLayout = findViewById(R.id.rl_app);
        ConstraintLayout huaweiLayout = findViewById(R.id.huawei_layout);
        findViewById(R.id.img_close).setOnClickListener(view -> finish());

        // Defaults to 0 when the extra is missing; no branch matches 0, so the message view keeps
        // its layout text.
        int type = getIntent().getIntExtra("type", 0);
        StringBuffer message = new StringBuffer();
        // Each branch builds HTML in which the highlighted entries are wrapped in font tags and
        // steps are separated by br, then renders it through Html.fromHtml.
        if (type == 1) {
            message.append("1.进入<font color=#27C794>").append("【多乐天气】").append("</font>")
                    .append("<br>")
                    .append("2.找到<font color=#27C794>").append("【允许显示在其他应用上层】").append("</font>并开启");
            messageView.setText(Html.fromHtml(message.toString()));
        } else if (type == 2) {
            message.append("1.进入<font color=#27C794>").append("【多乐天气】").append("</font>")
                    .append("<br>")
                    .append("2.找到<font color=#27C794>").append("【允许访问使用记录】").append("</font>并开启");
            messageView.setText(Html.fromHtml(message.toString()));
        } else if (type == 3) {
            message.append("1.点击<font color=#27C794>").append("【任意】").append("</font>")
                    .append("<br>")
                    .append("2.选择<font color=#27C794>").append("【所有应用】").append("</font><br>")
                    .append("3.找到<font color=#27C794>").append("【多乐天气】").append("</font><br>")
                    .append("4.选择<font color=#27C794>").append("【不优化】").append("</font>并完成");
            messageView.setText(Html.fromHtml(message.toString()));
        } else if (type == 4) {
            // Hiding the hand here also stops onCreate from starting the animation loop, and the
            // alternate layout is shown in its place.
            handLayout.setVisibility(View.GONE);
            handView.setVisibility(View.GONE);
            huaweiLayout.setVisibility(View.VISIBLE);
            message.append("1.找到并点击<font color=#27C794>").append("【多乐天气】").append("</font><br>").append("2.将弹框中的三项权限开启");
            messageView.setText(Html.fromHtml(message.toString()));
        }
    }

    /**
     * Slides the hand from 64dp left of its resting place to 0 over 500ms, speeding up as it goes.
     * When the slide ends, the button is set to the open image, set back to the closed image
     * 1500ms later, and this method then runs again. Each cycle takes about 2 seconds.
     */
    public final void animateHand() {
        animCount++;
        handView.setVisibility(View.VISIBLE);
        // dpToPx converts 64dp for the current screen density, so the slide distance looks the
        // same on every screen.
        int handStartX = DimensionUtil.dpToPx(this, 64);
        animator = ObjectAnimator.ofFloat(handView, "translationX", -handStartX, 0F);
        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // buttonView is null only after onDestroy, so this return ends the loop once the
                // screen is gone.
                if (buttonView == null) {
                    return;
                }
                buttonView.setBackgroundResource(R.drawable.ic_new_setting_open);
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the screen may be destroyed during the 1500ms
                        // wait.
                        if (buttonView == null) {
                            return;
                        }
                        buttonView.setBackgroundResource(R.drawable.ic_new_setting_close);
                        // 循环播放引导动画
                        animateHand();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void finish() {
        // On Android, cancelling an animator still fires onAnimationEnd, which posts one more
        // delayed step. That step stops at the null check once onDestroy has run.
        if (animator != null) {
            animator.cancel();
        }
        super.finish();
        // Passing 0 and 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    public final void initListeners() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_permission_show);
        initViews();
        initListeners();
        // Depends on initViews having run first, because type 4 sets the hand to GONE there.
        if (handView.getVisibility() == View.VISIBLE) {
            // Posting through buttonView delays the first slide by 200ms on the UI thread.
            buttonView.postDelayed(() -> animateHand(), 200);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing this reference is what stops any pending or future loop step.
        if (buttonView != null) {
            buttonView = null;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
