package app.core;

import android.graphics.PointF;

import java.util.List;

/**
 * A point that holds each keyframe's start value: hold keyframes do not move.
 */
public class StaticPointKeyframeAnimation extends KeyframeAnimation<PointF> {

    public StaticPointKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            PointF value = valueCallback.getValue(keyframe.startFrame,
                    keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    keyframe.startValue, keyframe.startValue, keyframeProgress, getLinearProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        return keyframe.startValue;
    }
}
