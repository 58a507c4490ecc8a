/*
 * Moves an integer value from a start to an end over a fixed duration by polling on the main
 * thread. start records the start time and posts frameRunnable after 10 ms. Each update computes
 * the interpolated fraction, notifies the update listener, then ends once the duration has passed
 * or reposts itself. getCurrentValue reads the stored fraction, so its result changes only between
 * frames. cancel stops the loop and removes any pending frame.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class TweenAnimator extends Animations.Animator {
    public long startTime;
    /**
     * In milliseconds, default 200. update reads it on every frame, so setDuration during a run
     * changes when that run ends.
     */
    public int duration = 200;
    public boolean running;
    public float fraction;
    public final int[] values = new int[2];
    public final float[] floatValues = new float[2];
    /**
     * One static handler on the main looper is shared by all instances, so every frame and
     * listener call runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public Interpolator interpolator;
    public AnimationListener animationListener;
    public UpdateListener updateListener;
    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private void update() {
        if (running) {
            // The raw fraction is clamped to 1: a frame 205 ms into a 200 ms run gives 1 before
            // interpolation.
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ((float) duration));
            this.fraction = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
            if (updateListener != null) {
                updateListener.onAnimationUpdate();
            }
            // The end test uses elapsed time rather than the fraction, so the last update delivers
            // the clamped fraction before onAnimationEnd fires.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        }
        // Checked again after the end test, so no new frame is posted once the animation has
        // finished.
        if (running) {
            handler.postDelayed(frameRunnable, 10);
        }
    }

    @Override
    public int getCurrentValue() {
        return AnimationUtils.lerp(values[0], values[1], getAnimatedFraction());
    }

    @Override
    public float getAnimatedFraction() {
        return fraction;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the start time is not reset.
        if (running) {
            return;
        }
        // A null interpolator is replaced at start, so clearing it beforehand gives
        // accelerate-decelerate motion, not linear motion.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        handler.postDelayed(frameRunnable, 10);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void setValues(int start, int end) {
        this.values[0] = start;
        this.values[1] = end;
    }

    @Override
    public void setFloatValues(float start, float end) {
        this.floatValues[0] = start;
        this.floatValues[1] = end;
    }

    @Override
    public void setDuration(int ms) {
        duration = ms;
    }

    @Override
    public void cancel() {
        running = false;
        // Removes a pending frame; clearing running also stops a frame that is already executing
        // from reposting itself.
        handler.removeCallbacks(frameRunnable);
        if(animationListener != null) {
            animationListener.onAnimationCancel();
        }
    }
}
