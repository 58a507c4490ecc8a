package app.core;

/**
 * Exposes a BaseKeyframeAnimation over keyframe type K with values of type A.
 */
public interface KeyframeAnimationProvider<K, A> {
  BaseKeyframeAnimation<K, A> getKeyframeAnimation();
}
