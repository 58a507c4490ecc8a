/*
 * Reads the WaterWaveProgress style attributes once in the constructor and keeps them in fields
 * for the wave view to query. Each value comes from the XML attributes first, then from the style
 * reached through defStyleAttr, then from the inline default.
 */
package com.cyrelor.word.modules.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.many.happy.weather.R;

public class WaterWaveAttrInit {

    public int borderWidth;
    public int borderRadius;
    public int amplitude;
    public int strokeWidth;
    public int frontColor;

    public int cornerRadius;
    public boolean isWaveShown;
    public boolean isCircleShown;

    @SuppressLint("Recycle")
    public WaterWaveAttrInit(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WaterWaveProgress, defStyleAttr, 0);
        // The indices are positions in the R.styleable.WaterWaveProgress array, not attribute ids,
        // so reordering the declared attributes changes which value each index reads.
        amplitude = typedArray.getDimensionPixelOffset(4, 0);
        int frontWaterColor = typedArray.getColor(3,
                0xff4bbdfe);
        int behindWaterColor = typedArray.getColor(
                2, 0xffbebebe);
        int borderColor = typedArray.getColor(9,
                0xff4bbdfe);
        int backgroundColor = typedArray.getColor(
                8, 0xffdddddd);
        borderWidth = typedArray.getDimensionPixelOffset(
                1, 0);
        // Wave and circle default to shown, while amplitude and the widths default to 0 px;
        // getDimensionPixelOffset truncates dimensions to whole pixels.
        isWaveShown = typedArray.getBoolean(6, true);
        isCircleShown = typedArray.getBoolean(5, true);
        strokeWidth = typedArray.getDimensionPixelOffset(
                0, 0);
        frontColor = typedArray.getColor(7, 0xffffffff);
        // The array is recycled here, so every value must be read before this line.
        typedArray.recycle();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public int getAmplitude() {
        return amplitude;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public boolean isWaveShown() {
        return isWaveShown;
    }

    public boolean isCircleShown() {
        return isCircleShown;
    }

    public int getFrontColor() {
        return frontColor;
    }
}
