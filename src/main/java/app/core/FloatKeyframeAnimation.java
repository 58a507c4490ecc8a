/*
 * Holds parsed float keyframes and, on each createAnimation call, builds a new animation whose
 * getValue turns one keyframe and its progress into a float. A value callback, if set, is asked
 * first. When it returns null or is unset, the value comes from Interpolation.lerp between the
 * keyframe's start and end values.
 */
package app.core;

import java.util.List;

/**
 * An animated float as parsed; each createAnimation builds a fresh animation moving linearly
 * from each keyframe's start value to its end value.
 */
public class FloatKeyframeAnimation extends KeyframeTrack<Float, Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<Float>(keyframes) {
            @Override
            public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                if (valueCallback != null) {
                    // An open-ended keyframe (endFrame null) reports Float.MAX_VALUE to the
                    // callback as its end frame.
                    Float value = valueCallback.getValue(keyframe.startFrame,
                            keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                            keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), progress);
                    if (value != null) {
                        return value;
                    }
                }
                return Interpolation.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
            }
        };
    }
}
