/*
 * Shows the completion screen for notification bar cleaning: an icon and title in
 * FunctionFinishView, with a scale animation that starts after the first layout. When the
 * animation reports success, the screen waits one second, opens NewResultActivity with result
 * extras, and finishes itself. The toolbar's up arrow just finishes.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.result.NewResultActivity;

import app.core.CleanExitHelper;

/**
 * @ClassName: NotificationFinishActivity
 * @Description: 通知栏清理完成的页面
 */
public class NotificationFinishActivity extends AbstractBaseActivity {
    public Toolbar toolbar;
    public FunctionFinishView finishView;

    public void initFinishView() {
        finishView = findViewById(R.id.finish_view);
        finishView.setShowImg(R.drawable.noti_icon);
        finishView.setShowtext(getResources().getString(R.string.notification_result_title));
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself first
                // and the animation starts only once.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startScaleAnimation(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimEndListener() {
            @Override
            public void onFinished(boolean animtionState) {
                // A false state leaves the user on this screen; navigation happens only on true.
                if (animtionState) {
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent0 = new Intent(NotificationFinishActivity.this, NewResultActivity.class);
                            // CLEAR_TOP removes any activities above an existing NewResultActivity
                            // instance before it is shown.
                            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent0.putExtra("resultType", 11);
                            intent0.putExtra("type", 3);
                            // The count string is passed through unchanged from this activity's
                            // own intent; it is null when the caller did not supply one.
                            intent0.putExtra("count", getIntent().getStringExtra("count"));
                            intent0.putExtra("title", "通知栏清理");
                            startActivity(intent0);
                            // The open transition is suppressed unless CleanExitHelper reports
                            // itself active.
                            if (!CleanExitHelper.isActive()) {
                                overridePendingTransition(0, 0);
                            }
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * toolbar初始化
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns this toolbar's
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_finish_layout);
        // Both init methods look up views, so they must run after setContentView.
        initToolbar();
        initFinishView();
    }
}
