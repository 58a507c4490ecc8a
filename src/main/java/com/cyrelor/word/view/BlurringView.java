/*
 * Renders a blurred, downsampled copy of another view (blurTarget) under a translucent overlay
 * color, and draws only the overlay until blurTarget is set. Each draw calls updateBuffers to size
 * the bitmaps and RenderScript allocations to the target. The target is then drawn into
 * inputBitmap, blur writes blurredBitmap, and onDraw scales the result back up at the target's
 * position. The dirty flag forces a rebuild after the factor changes, after detach destroys the
 * RenderScript context, and after a crop shortens blurredBitmap.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.many.happy.weather.R;

/**
 * Real time blurring overlay view
 */

public class BlurringView extends View {
    public ScriptIntrinsicBlur blurScript;
    public RenderScript renderScript;
    public Bitmap inputBitmap;
    public Bitmap blurredBitmap;
    public Canvas inputCanvas;
    public int overlayColor;
    public int lastHeight;
    public int lastWidth;
    public boolean dirty;
    public int downsampleFactor;
    public int cropDp;
    public Allocation outputAllocation;
    public Allocation inputAllocation;
    public View blurTarget;
    private int blurRadius;

    public BlurringView(Context context) {
        this(context, null);
    }

    /**
     * Truncates toward zero, so 10dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Allocations made from the destroyed context cannot be reused, so dirty makes updateBuffers
     * recreate them after reattach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != renderScript) {
            renderScript.destroy();
            renderScript = null;
            dirty = true;
        }
    }

    /**
     * The recreated script does not carry the old radius, so the stored value is applied again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == renderScript) {
            initRenderScript(getContext());
            blurScript.setRadius(blurRadius);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurTarget != null) {
            // False means a bitmap could not be created; then only the overlay color is painted.
            if (updateBuffers()) {
                // Draw the view
                if (blurTarget.getBackground() != null && blurTarget.getBackground() instanceof ColorDrawable) {
                    // A solid background color prefills the bitmap; any other background starts
                    // transparent.
                    inputBitmap.eraseColor(((ColorDrawable) blurTarget.getBackground()).getColor());
                } else {
                    inputBitmap.eraseColor(Color.TRANSPARENT);
                }

                blurTarget.draw(inputCanvas);

                // Blur with render script
                if (cropDp != -1) {
                    // A non-negative cropDp keeps only the bottom strip of the blurred bitmap,
                    // converted to downsampled pixels here; -1 means no crop.
                    int pixels = dpToPx(getContext(), cropDp) / downsampleFactor;
                    blur(pixels);
                } else{
                    blur(cropDp);
                }

                canvas.save();
                // getX and getY are relative to the parent, so this offset places the target
                // correctly only when both views share a parent.
                canvas.translate(blurTarget.getX() - getX(), blurTarget.getY() - getY());
                canvas.scale(downsampleFactor, downsampleFactor);
                // Bottom-aligns the blurred bitmap in downsampled pixels: uncropped the offset is
                // 0, and a 10-row crop of a 52-row input is drawn at row 42.
                canvas.drawBitmap(blurredBitmap, 0, inputBitmap.getHeight() - blurredBitmap.getHeight(), null);
                canvas.restore();
            }
            canvas.drawColor(overlayColor);
        }
    }

    public void setBlurRadius(int blurRadius) {
        // 0 < blurRadius <= 25
        this.blurRadius = blurRadius;
        blurScript.setRadius(blurRadius);
    }

    /**
     * Zero or negative values would break the divisions in updateBuffers; a real change marks the
     * buffers dirty.
     */
    public void setDownsampleFactor(int downsampleFactor) {
        if (downsampleFactor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        if (this.downsampleFactor != downsampleFactor) {
            this.downsampleFactor = downsampleFactor;
            dirty = true;
        }
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    /**
     * Styleable attributes are read by index, defaulting to radius 11, factor 6 and
     * semi-transparent white; initRenderScript must run first because setBlurRadius calls the
     * script.
     */
    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultOverlayColor = Color.parseColor("#50FFFFFF");
        initRenderScript(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        setBlurRadius(a.getInt(0, 11));
        setDownsampleFactor(a.getInt(1, 6));
        setOverlayColor(a.getColor(2, defaultOverlayColor));
        a.recycle();
    }

    public final void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Rebuilds on first use, when dirty, or when the target's size changed, and reallocates
     * bitmaps only if the padded size differs. For example, 1080x300 with factor 6 gives 180x50,
     * padded to 184x52, so an exact multiple still gains 4.
     */
    public boolean updateBuffers() {
        int width = blurTarget.getWidth();
        int height = blurTarget.getHeight();
        if (inputCanvas == null || dirty || lastWidth != width || lastHeight != height) {
            dirty = false;
            lastWidth = width;
            lastHeight = height;

            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;

            // Pad the scaled size up to the next multiple of 4.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            if (blurredBitmap == null || blurredBitmap.getWidth() != scaledWidth || blurredBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }

            inputCanvas = new Canvas(inputBitmap);
            inputCanvas.scale(1F / downsampleFactor, 1F / downsampleFactor);
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }

    /**
     * Returns the bottom cropPx rows. cropPx must be from 1 to the bitmap's height or createBitmap
     * throws, and blur then catches that and logs it.
     */
    public final Bitmap cropBitmap(Bitmap bitmap, int cropPx) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        Bitmap result = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cropPx, width, cropPx, null, false);

        // createBitmap can return the source itself, so the source is recycled only when a
        // separate copy was made.
        if (bitmap != null && !bitmap.equals(result) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Runs the intrinsic blur from the input allocation to the output allocation. A crop replaces
     * blurredBitmap with a shorter bitmap, so dirty restores the full-size buffers on the next
     * draw.
     */
    public void blur(int cropPx) {
        try {
            inputAllocation.copyFrom(inputBitmap);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(blurredBitmap);
            if (cropPx != -1) {
                blurredBitmap = cropBitmap(blurredBitmap, cropPx);
                dirty = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
