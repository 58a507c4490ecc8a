package app.core;

import java.util.List;

/**
 * Integer keyframes (e.g. a fill colour) from which each createAnimation builds a fresh animation.
 */
public class IntegerRangeSource extends KeyframeTrack<Integer, Integer> {

    public IntegerRangeSource(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
