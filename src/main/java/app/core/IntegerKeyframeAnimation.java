/*
 * Produces integer values for a keyframe animation: it asks an optional value callback first, and
 * otherwise interpolates between the keyframe's start and end values by the progress within it.
 */
package app.core;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
       super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends must be present because they are unboxed to int below, which would throw on
        // null.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;
        ValueCallback<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer v = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame.floatValue(),
                    startValue, endValue, keyframeProgress, getLinearProgress(), getProgress());
            // A null result from the callback falls through to interpolation.
            if (v != null) return v;
        }
        return Interpolation.lerp(keyframeProgress, startValue, endValue);
    }
}
