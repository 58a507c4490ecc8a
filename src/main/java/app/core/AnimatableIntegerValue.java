package app.core;

import java.util.List;

/**
 * An animated integer as parsed; each createAnimation builds a fresh animation over its keyframes.
 */
public class AnimatableIntegerValue extends KeyframeTrack<Integer, Integer> {

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
