package app.core;

import java.util.List;

/**
 * The animated value of a path shape ("ks"), as KeyframeParserFactory.parseColorAnimation reads it:
 * colour keyframes, each createAnimation building a fresh animation over them.
 */
public class Shape2 extends KeyframeTrack<Integer, Integer> {

    public Shape2(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new KeyframeAnimation<Integer>(keyframes) {
            @Override
            public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                return ColorInterpolator.evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
            }
        };
    }
}
