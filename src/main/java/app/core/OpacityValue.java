/*
 * Keyframe track of integer opacity values, animated by IntegerKeyframeAnimation; the no-argument
 * form passes 100 to the base track.
 */
package app.core;

import java.util.List;

public class OpacityValue extends KeyframeTrack<Integer, Integer> {
    public OpacityValue() {
        super(100);
    }

    public OpacityValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }

}
