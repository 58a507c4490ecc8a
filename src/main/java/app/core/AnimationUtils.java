/*
 * Keeps shared interpolators, built once when the class loads, plus an integer interpolation
 * helper; of the interpolators only the fast-out-slow-in one is public.
 */
package app.core;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private static final Interpolator sFastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    private static final Interpolator sLinearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    private static final Interpolator sDecelerateInterpolator = new DecelerateInterpolator();

    /**
     * Rounds the scaled difference and adds it to the start, e.g. lerp(10, 20, 0.25f) is 10 +
     * round(2.5) = 13; fractions outside 0 to 1 extrapolate.
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
