/*
 * Measures an ImageView so that, when adjust-view-bounds is on and exactly one dimension is fixed,
 * the other dimension follows the drawable's aspect ratio. setAdjustViewBounds copies the flag
 * into mAdjustViewBounds, which onMeasure reads. isInScrollingContainer_2 decides whether the
 * computed size may exceed the size the parent offers. Every other case falls through to
 * ImageView's own measuring.
 */
package com.seltalia.coin.reward;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BoundsImageView extends ImageView {
    /**
     * Copy of the adjust-view-bounds flag, kept in step by setAdjustViewBounds; assigning the
     * field directly skips the superclass update.
     */
    public boolean mAdjustViewBounds;

    // 兼容scroll容器
    private boolean isInScrollingContainer_2() {
        android.view.ViewParent p = getParent();
        // Walks up the parent chain. Below API 14 any ViewGroup parent counts; otherwise the first
        // ancestor that delays child pressed state returns true.
        while (p != null && p instanceof ViewGroup) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return true;
            } else {
                if (((ViewGroup) p).shouldDelayChildPressedState()) {
                    return true;
                }
            }
            p = p.getParent();
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        android.graphics.drawable.Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (mAdjustViewBounds) {
            int dw = mDrawable.getIntrinsicWidth();
            int dh = mDrawable.getIntrinsicHeight();

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);

            int finalW;
            //如果高度已知，根据W/H = RW/RH，宽度按照比例计算
            if (hSpecMode == MeasureSpec.EXACTLY && wSpecMode != MeasureSpec.EXACTLY) {
                // Relies on a positive intrinsic height. Example: a 200x100 drawable with an exact
                // height of 300 gives a width of 600.
                finalW = (dw * heightSize) / dh;
                if (isInScrollingContainer_2()) {
                    setMeasuredDimension(finalW, heightSize);
                } else {
                    // Outside scrolling parents the width is capped at the offered size, so 600
                    // becomes 400 under an AT_MOST 400 spec.
                    finalW = Math.min(finalW, widthSize);
                    int finalH = Math.min(heightSize, heightSize);
                    setMeasuredDimension(finalW, finalH);
                }
                return;
            }
            //如果宽度已知，按照比例计算
            if (wSpecMode == MeasureSpec.EXACTLY && hSpecMode != MeasureSpec.EXACTLY) {
                // Example: a 200x100 drawable with an exact width of 300 gives a height of 150.
                int finalH = (dh * widthSize) / dw;
                if (isInScrollingContainer_2()) {
                    // Inside a scrolling parent the height is not capped, so the image may extend
                    // along the scroll axis.
                    setMeasuredDimension(widthSize, finalH);
                } else {
                    finalW = Math.min(widthSize, widthSize);
                    finalH = Math.min(finalH, heightSize);
                    setMeasuredDimension(finalW, finalH);
                }
                return;
            }
        }
        // Reached when the flag is off or when both or neither dimension is exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public BoundsImageView(Context context) {
        super(context);
    }

    public BoundsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
