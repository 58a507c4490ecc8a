/*
 * Moves a PointF in a straight line from a keyframe's start to its end, unless a value callback
 * supplies its own point. The result is written into one shared field, so each call overwrites the
 * point returned by the call before it.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

/**
 * Moves a point in a straight line from each keyframe's start to its end.
 */
public class PointKeyframeAnimation extends KeyframeAnimation<PointF> {
    /**
     * Reused for every result, so a caller that keeps a value must copy it.
     */
    public final PointF point = new PointF();

    public PointKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        if (valueCallback != null) {
            // A keyframe with no end frame passes Float.MAX_VALUE. If the callback returns null,
            // linear interpolation is used instead.
            PointF value = valueCallback.getValue(keyframe.startFrame,
                    keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    startPoint, endPoint, keyframeProgress, getLinearProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // Example: start (0, 10), end (100, 30) and progress 0.25 give (25, 15).
        point.set(startPoint.x + keyframeProgress * (endPoint.x - startPoint.x),
                startPoint.y + keyframeProgress * (endPoint.y - startPoint.y));
        return point;
    }
}
