package app.core;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks; subclasses override the ones they need.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
