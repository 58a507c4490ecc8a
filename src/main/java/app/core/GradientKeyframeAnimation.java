package app.core;

import java.util.List;

public class GradientKeyframeAnimation extends KeyframeTrack<FloatPair, FloatPair> {

    /**
     * With no argument the animation starts at (1, 1).
     */
    public GradientKeyframeAnimation() {
        this(new FloatPair(1f, 1f));
    }
    public GradientKeyframeAnimation(FloatPair startValue) {
        super(startValue);
    }
    public GradientKeyframeAnimation(List<Keyframe<FloatPair>>  type) {
        super(type);
    }

    @Override
    public BaseKeyframeAnimation<FloatPair, FloatPair> createAnimation() {
        return new FloatPairInterpolator(keyframes);
    }
}
