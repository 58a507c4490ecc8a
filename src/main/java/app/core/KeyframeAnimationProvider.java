package app.core;

/**
 * Exposes an Interpolator2 over keyframe type K with values of type A.
 */
public interface KeyframeAnimationProvider<K, A> {
  Interpolator2<K, A> getKeyframeAnimation();
}
