/*
 * Interpolates FloatPair keyframes. A value callback, if set, may supply the pair; otherwise each
 * of the two floats goes through Interpolation.lerp on its own and a new pair is built.
 */
package app.core;

import java.util.List;

/**
 * Moves both floats of a pair linearly from each keyframe's start to its end.
 */
public class FloatPairInterpolator extends KeyframeAnimation<FloatPair> {

    public FloatPairInterpolator(List<? extends Keyframe<FloatPair>> keyframes) {
        super(keyframes);
    }

    @Override
    public FloatPair getValue(Keyframe<FloatPair> keyframe, float keyframeProgress) {
        // Both ends must be present; a keyframe missing either one throws instead of
        // interpolating.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FloatPair start = keyframe.startValue;
        FloatPair end = keyframe.endValue;
        if (valueCallback != null) {
            FloatPair value = valueCallback.getValue(keyframe.startFrame,
                    keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    start, end, keyframeProgress, getLinearProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // A null answer from the callback also lands here. For start 0x10, end 4x20 and progress
        // 0.5, a linear step gives 2x15.
        return new FloatPair(Interpolation.lerp(start.first, end.first, keyframeProgress),
                Interpolation.lerp(start.second, end.second, keyframeProgress));
    }
}
