package app.core;

/**
 * Supplies an animation's value in place of the interpolated one; null keeps the interpolated
 * value.
 */
public interface ValueCallback<T> {

    T getValue(float startFrame, float endFrame, T startValue, T endValue,
               float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
