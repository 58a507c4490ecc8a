package app.core;

import android.view.animation.Interpolator;

/**
 * Holds the animator type that value animations are written against.
 */
public final class Animations {

    private Animations() {
    }

    /**
     * An animation between two values, driven by its own frame loop.
     */
    public abstract static class Animator {

        /** Told when the animation starts, ends or is cancelled. */
        public interface AnimationListener {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        /** Told on every frame. */
        public interface UpdateListener {
            void onAnimationUpdate();
        }

        public abstract void start();

        public abstract boolean isRunning();

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void setAnimationListener(AnimationListener animationListener);

        public abstract void setUpdateListener(UpdateListener updateListener);

        public abstract void setValues(int start, int end);

        public abstract int getCurrentValue();

        public abstract void setFloatValues(float start, float end);

        public abstract float getAnimatedFraction();

        public abstract void setDuration(int duration);

        public abstract void cancel();

        public abstract long getDuration();
    }
}
