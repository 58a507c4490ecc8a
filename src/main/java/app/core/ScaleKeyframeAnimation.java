/*
 * Keyframe track of scale pairs that starts unscaled at 1,1 by default and animates through a
 * FloatPairInterpolator built over its keyframes.
 */
package app.core;

import java.util.List;

public class ScaleKeyframeAnimation extends KeyframeTrack<FloatPair, FloatPair> {

    public ScaleKeyframeAnimation() {
        this(new FloatPair(1f, 1f));
    }
    public ScaleKeyframeAnimation(FloatPair startValue) {
        super(startValue);
    }
    public ScaleKeyframeAnimation(List<Keyframe<FloatPair>>  keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<FloatPair, FloatPair> createAnimation() {
        return new FloatPairInterpolator(keyframes);
    }
}
