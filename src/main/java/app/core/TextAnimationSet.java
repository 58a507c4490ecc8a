/*
 * Immutable holder of up to four animated text properties: fill and stroke colours as integer
 * sources, and stroke width and tracking as float keyframe animations. Any field may be null, so
 * readers must check it before use.
 */
package app.core;

import android.support.annotation.Nullable;

/**
 * The animated text properties of a text layer; each one may be absent.
 */
public class TextAnimationSet {
    @Nullable public final IntegerRangeSource fillColor;
    @Nullable public final IntegerRangeSource strokeColor;
    @Nullable public final FloatKeyframeAnimation strokeWidth;
    @Nullable public final FloatKeyframeAnimation tracking;

    public TextAnimationSet(@Nullable IntegerRangeSource fillColor, @Nullable IntegerRangeSource strokeColor,
                            @Nullable FloatKeyframeAnimation strokeWidth, @Nullable FloatKeyframeAnimation tracking) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
