/*
 * Draws a draggable circular magnifying lens over a snapshot of its parent view. A Builder
 * collects size, scale, offset and border settings, and build() passes them to the constructor.
 * attachToParent then adds the lens to the parent; on the first global layout it moves the lens to
 * the start offset and captures the parent into a bitmap shader. onDraw paints the lens by scaling
 * and shifting that shader so the content under the lens appears enlarged. onTouchEvent moves the
 * view by the distance the finger travels and reports drag and release to an optional
 * DragListener.
 */
package com.cyrelor.word.modules.screenshot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MagnifierView extends View {
    public Activity activity;
    public Bitmap bitmap;
    /**
     * Alpha of the tint circle drawn over the lens; the Builder keeps it between 0 and 200.
     */
    public int borderAlpha;
    public String borderColor;
    public DragListener listener;
    public float maximumScale;
    public float minimumScale;
    public ViewGroup parentView;
    /**
     * Built once from the captured bitmap. It stays null until the first layout after
     * attachToParent, and onDraw draws nothing while bitmap is null.
     */
    public BitmapShader shader;
    public ViewTreeObserver viewTreeObserver;
    public int initialX;
    public int initialY;
    public float scale;
    public float scaleY;
    /**
     * The view position and the raw screen touch point are saved at ACTION_DOWN, and each move
     * adds the finger's travel since then to the saved position.
     */
    public float startViewX;
    public float startViewY;
    public float touchDownX;
    public float touchDownY;
    public float diameter;
    public int height;
    public int width;

    /**
     * Optional callbacks: onDrag runs on every move event and onRelease runs on lift.
     */
    public interface DragListener {
        void onDrag();

        void onRelease();
    }

    public float getMaximumScale() {
        return this.maximumScale;
    }

    public float getMinimumScale() {
        return this.minimumScale;
    }

    public float getScale() {
        return this.scale;
    }

    public MagnifierView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Layout-inflation constructor. activity and parentView stay null here, so attachToParent does
     * nothing for a view made this way, and because bitmap stays null nothing is drawn.
     */
    public MagnifierView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.startViewX = 0.0f;
        this.startViewY = 0.0f;
        this.touchDownX = 0.0f;
        this.touchDownY = 0.0f;
        this.viewTreeObserver = null;
        this.minimumScale = 1.0f;
        this.maximumScale = 20.0f;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. When the Builder has
     * no parent, the activity's content view is used instead.
     */
    public MagnifierView(Builder builder, Context context) {
        super(context);
        this.startViewX = 0.0f;
        this.startViewY = 0.0f;
        this.touchDownX = 0.0f;
        this.touchDownY = 0.0f;
        this.viewTreeObserver = null;
        this.minimumScale = 1.0f;
        this.maximumScale = 20.0f;
        this.activity = (Activity) context;
        ViewGroup parent = builder.parent;
        this.parentView = parent;
        if (parent == null) {
            this.parentView = (ViewGroup) this.activity.findViewById(android.R.id.content);
        }
        this.height = builder.height;
        this.width = builder.width;
        this.scale = builder.scaleX;
        this.scaleY = builder.scaleY;
        this.borderColor = builder.borderColor;
        this.borderAlpha = builder.borderAlpha;
        this.initialX = builder.offsetX;
        this.initialY = builder.offsetY;
        setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
        // The lens is a circle fitting the smaller side of the view.
        this.diameter = (float) (this.height > this.width ? this.width : this.height);
    }

    public void setListener(DragListener dragListener) {
        this.listener = dragListener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.scaleY = scale;
    }

    /**
     * Returns the view's drawing cache bitmap, and the cache is left enabled afterwards.
     */
    public final Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void attachToParent() {
        // The getParent check stops a second call from adding the view again.
        if (this.activity != null && this.parentView != null && getParent() == null) {
            this.parentView.addView(this);
            this.viewTreeObserver = this.parentView.getViewTreeObserver();
            this.viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass, and the bitmap check limits
                    // positioning and capture to the first pass.
                    if (MagnifierView.this.bitmap == null) {
                        MagnifierView.this.setX((float) MagnifierView.this.initialX);
                        MagnifierView.this.setY((float) MagnifierView.this.initialY);
                        // The lens is already a child at this point, but onDraw draws nothing
                        // while bitmap is null, so the capture shows only the parent's other
                        // content.
                        MagnifierView.this.bitmap = MagnifierView.this.captureView(MagnifierView.this.parentView);
                        // CLAMP repeats the edge pixels when the lens shows an area past the edge
                        // of the bitmap.
                        MagnifierView.this.shader = new BitmapShader(MagnifierView.this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        MagnifierView.this.invalidate();
                    }
                }
            });
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#ffffff"));
            // An opaque white base is drawn first, so any transparent pixels in the capture show
            // as white.
            canvas.drawCircle(this.diameter / 2.0f, this.diameter / 2.0f, this.diameter / 2.0f, paint);
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setShader(this.shader);
            Matrix matrix = new Matrix();
            matrix.setScale(this.scale, this.scaleY);
            // This offset puts the parent point under the lens centre at the lens centre after
            // scaling. Example: with scale 1.5, diameter 300 and getX 100, the centre point 250
            // scales to 375 and x = 150 + 75 = 225, so 375 - 225 = 150, which is the lens centre.
            // This works because getX is in the parent's coordinates, the same space as the
            // captured bitmap.
            float x = (getX() * this.scale) + (((this.scale - 1.0f) * this.diameter) / 2.0f);
            float y = (getY() * this.scaleY) + (((this.scaleY - 1.0f) * this.diameter) / 2.0f);
            matrix.postTranslate(-x, -y);
            this.shader.setLocalMatrix(matrix);
            canvas.drawCircle(this.diameter / 2.0f, this.diameter / 2.0f, this.diameter / 2.0f, paint2);
            Paint paint3 = new Paint();
            paint3.setAntiAlias(true);
            // A tint layer covers the whole lens in borderColor at borderAlpha; parseColor throws
            // on a color string it cannot read.
            paint3.setColor(Color.parseColor(this.borderColor));
            paint3.setAlpha(this.borderAlpha);
            canvas.drawCircle(this.diameter / 2.0f, this.diameter / 2.0f, this.diameter / 2.0f, paint3);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masks off the pointer index bits.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // Returning true for every action keeps this view receiving the move and up events that
        // follow a down.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                if (this.listener != null) {
                    this.listener.onRelease();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (this.listener != null) {
                    this.listener.onDrag();
                }
                // Raw screen coordinates are used because view-relative touch points would shift
                // as the view itself moves.
                setX(this.startViewX + (motionEvent.getRawX() - this.touchDownX));
                setY(this.startViewY + (motionEvent.getRawY() - this.touchDownY));
                // The redraw recomputes the shader offset from the new position, so the enlarged
                // content follows the lens.
                invalidate();
            }
        } else {
            this.startViewX = getX();
            this.startViewY = getY();
            this.touchDownX = motionEvent.getRawX();
            this.touchDownY = motionEvent.getRawY();
        }
        return true;
    }

    public static class Builder {
        /**
         * Defaults: a 300 by 300 lens, 1.5 times zoom, a red tint at alpha 32 and a start offset
         * of 0,0.
         */
        public int borderAlpha = 32;
        public String borderColor = "#ff0000";
        public Context context;
        public int height = 300;
        public ViewGroup parent;
        public int offsetX = 0;
        public int offsetY = 0;
        public float scaleX = 1.5f;
        public float scaleY = 1.5f;
        public int width = 300;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            // Values of zero or below are ignored, which keeps the earlier offset.
            if (offsetX > 0) {
                this.offsetX = offsetX;
            }
            if (offsetY > 0) {
                this.offsetY = offsetY;
            }
            return this;
        }

        public Builder setParent(ViewGroup viewGroup) {
            this.parent = viewGroup;
            return this;
        }

        /**
         * The same factor is used on both axes, as the view's own setScale does.
         */
        public Builder setScale(float scale) {
            this.scaleX = scale;
            this.scaleY = scale;
            return this;
        }

        public Builder setBorderColor(String color) {
            this.borderColor = color;
            return this;
        }

        public Builder setBorderAlpha(int alpha) {
            // Clamps the value to the range 0 to 200, so 255 becomes 200 and -5 becomes 0.
            if (alpha >= 200) {
                this.borderAlpha = 200;
            } else if (alpha < 0) {
                this.borderAlpha = 0;
            } else {
                this.borderAlpha = alpha;
            }
            return this;
        }

        public MagnifierView build() {
            return new MagnifierView(this, this.context);
        }
    }
}
