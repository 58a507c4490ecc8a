/*
 * Holds a point's keyframes and builds its animation. It picks a static point animation when the
 * first keyframe is a hold and an interpolating one otherwise.
 */
package app.core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointAnimatableValue implements KeyframeAnimationProvider<PointF, PointF> {
  public final List<Keyframe<PointF>> keyframes;

  public PointAnimatableValue() {
    // The default is a single keyframe at (0, 0).
    this(Collections.singletonList(new Keyframe<>(new PointF(0, 0))));
  }

  public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> getKeyframeAnimation() {
    // Only the first keyframe decides the animation type. An empty list throws from get(0).
    if (keyframes.get(0).isHold()) {
      return new StaticPointKeyframeAnimation(keyframes);
    }
    return new PointKeyframeAnimation(keyframes);
  }
}
