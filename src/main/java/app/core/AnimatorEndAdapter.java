package app.core;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for code that only acts when an animation ends (override onAnimationEnd).
 */
public abstract class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
