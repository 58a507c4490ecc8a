/*
 * Shows the floating ball overlay: a percentage label over an animated ball, both filled from
 * DeviceCheck's usage percent. Its window position lives in layout params taken from
 * FloatBallManager. onTouch edits x and y in place while dragging, snaps x to a side edge on
 * release, and hands each change to updateLayout. While the view is attached, a two-second
 * interval re-animates the label on the main thread, and detaching disposes it. A tap starts a
 * service action, records prefs, runs the ball's loop animation, then after one second opens
 * MainActivity and hides the ball.
 */
package com.cyrelor.word.modules.floatingBall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;
import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.view.PercentTextView;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.core.AppContext;
import app.core.Analytics;
import app.core.Consumer;
import app.core.DeviceCheck;
import app.core.DimenUtil;
import app.core.Disposable;
import app.core.FloatBallManager;
import app.core.FontHelper;
import app.core.IntervalObservable;
import app.core.MainThreadScheduler;
import app.core.Prefs;

public class FloatingBallView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

  public PercentTextView contentText;
  public FloatBallView ballView;
  /**
   * lastRawX and lastRawY hold the previous pointer position for drag deltas, and downRawX holds
   * the press position to tell a drag from a tap on release.
   */
  public float lastRawX = 0;
  public float lastRawY = 0;
  public float downRawX;
  public Disposable timerSubscription;
  public android.view.WindowManager.LayoutParams windowParams;
  public Context appContext;
  public Context hostContext;
  /**
   * Bound to the main looper so the delayed tap action runs on the UI thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  public FloatingBallView(Context context) {
    this(context, null);
  }

  public FloatingBallView(Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FloatingBallView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both fields keep the constructor's context as given; neither is turned into the application
    // context.
    hostContext = context;
    appContext = context;

    // This sets windowParams here, before any touch event can arrive.
    initWindow();
  }

  public static Context getAppContext(FloatingBallView v) {
    return v.appContext;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Subscribed on every attach and disposed on detach. observeOn delivers the ticks on the main
    // thread, where animateProgress may touch the view.
    timerSubscription = IntervalObservable.interval(2L, TimeUnit.SECONDS)
        .observeOn(MainThreadScheduler.mainThread())
        .subscribe(new Consumer<java.lang.Long>() {
          @Override
          public void accept(@NonNull Long aLong) throws Exception {
            getContentText(FloatingBallView.this).animateProgress(
                DeviceCheck.getInstance().getUsagePercent(), 1500L, true);
          }
        });
  }

  public static PercentTextView getContentText(FloatingBallView fw) {
    return fw.contentText;
  }

  public static FloatBallView getBallView(FloatingBallView fw) {
    return fw.ballView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The press records the start point twice: last position for move deltas, downRawX for the
        // drag test on release.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        downRawX = event.getRawX();
        contentText.setTextColor(getResources().getColor(R.color.white));
        break;
      case MotionEvent.ACTION_UP:
        contentText.setTextColor(getResources().getColor(R.color.dark_white));
        float x = event.getRawX();
        float screenWidth = DimenUtil.getScreenWidth(getContext());
        float halfWidth = screenWidth / 2;

        // snap to the nearer screen edge
        if(x > halfWidth) {
          // A release in the right half puts the ball's left edge at screen width minus its
          // measured height, e.g. width 1080 and height 150 give x = 930; y keeps the dragged
          // value.
          windowParams.x = (int) (screenWidth - this.getMeasuredHeight());
        } else {
          windowParams.x = 0;
        }
        FloatBallManager.getInstance().updateLayout(windowParams);

        // A horizontal travel beyond touch slop returns true, which skips the view's own handling
        // of the up event, so the drag fires no click. Vertical travel is not measured, so a
        // mostly vertical drag still ends in a click.
        if(Math.abs(x - downRawX) > ViewConfiguration.get(AppContext.get())
            .getScaledTouchSlop()) {
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float currentRawX = event.getRawX();
        float currentRawY = event.getRawY();
        // Deltas are taken from the previous event, not from the press, e.g. raw x going from 200
        // to 215 adds 15. The compound assignment narrows each sum back to int.
        float diffRawX = currentRawX - lastRawX;
        float diffRawY = currentRawY - lastRawY;

        windowParams.x += diffRawX;
        windowParams.y += diffRawY;
        FloatBallManager.getInstance().updateLayout(windowParams);

       lastRawX = currentRawX;
       lastRawY = currentRawY;
        break;
    }

    return false;
  }


  @Override
  public void onClick(View v) {
    if(hostContext != null) {
      // Failures here are only printed, so the animation and the delayed launch still happen.
      try {
        LeritasService.startService("ACTION_OPEN_ALARM");
        Prefs.putBoolean("floating_ball_sleep_state", true);
        Prefs.putLong("save_click_floatball_time", System.currentTimeMillis());
      } catch(Exception E) {
        E.printStackTrace();
      }
    }
    if(ballView != null) {
      ballView.startLoopAnimation();
    }

    // The one-second delay lets the loop animation play before it is paused. NEW_TASK is needed to
    // start an activity from a non-Activity context. hide() runs even when the launch throws.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getBallView(FloatingBallView.this) != null)
          getBallView(FloatingBallView.this).pauseLoopAnimation();
        try {
          Intent intent = new Intent(getAppContext(FloatingBallView.this), MainActivity.class);
          intent.putExtra("floatBall", true);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getAppContext(FloatingBallView.this).startActivity(intent);

        } catch (Exception e) {
          e.printStackTrace();
        }

        FloatBallManager.getInstance().hide();
      }
    }, 1000L);

    Analytics.logEvent("FloatBallCli");
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Stops the label refresh so the interval no longer holds this view once it is off screen.
    if(timerSubscription != null) {
      timerSubscription.dispose();
    }
  }

  public void refreshBall() {
    if(ballView != null) {
      ballView.invalidate();
    }
  }

  public final void initWindow() {
    LayoutInflater inflater = LayoutInflater.from(this.getContext());
    View view = inflater.inflate(R.layout.layout_floating_widget_window, this, true);

    contentText = (PercentTextView) view.findViewById(R.id.tv_floating_ball_content);
    ballView = (FloatBallView) view.findViewById(R.id.fbv_float_ball_bg);

    // Links the label to the ball, then the label animates over 1.5 s while the ball's progress is
    // set at once as a fraction, e.g. 42 becomes 0.42.
    contentText.setFloatBallView(ballView);
    contentText.setTypeface(FontHelper.getTypeface());
    contentText.animateProgress(DeviceCheck.getInstance().getUsagePercent(), 1500L, true);
    ballView.setProgress(DeviceCheck.getInstance().getUsagePercent() / 100.0F);
    Analytics.logEventValue("FloatBallShow",
        DeviceCheck.getInstance().getUsagePercent() + "%");

    Prefs.putLong("save_show_floatball_time", System.currentTimeMillis());

    // This view handles both touch and click; the value onTouch returns on release decides whether
    // onClick follows.
    this.setOnTouchListener(this);
    this.setOnClickListener(this);
    windowParams = FloatBallManager.getInstance().getLayoutParams();
  }
}
