/*
 * Gives a view's text a shimmer by putting a horizontal LinearGradient (gradientColor,
 * reflectionColor, gradientColor) on the view's Paint and sliding it with a Matrix. start builds
 * the gradient across the view's width and tells the listener on the first start only.
 * setTranslate stores an offset and invalidates the view. updateTranslation applies that offset
 * while animating and removes the shader otherwise. The color setters rebuild the gradient only
 * once started is set.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.romainpiel.shimmer.R;

public class ShimmerTextHelper {


    public View view;
    public Paint paint;
    public boolean started = false;
    public boolean animating = false;
    public int reflectionColor;
    public Matrix matrix;

    public int getGradientColor() {
        return gradientColor;
    }

    /**
     * Stays 0, fully transparent, until setGradientColor is called.
     */
    public int gradientColor;
    /**
     * Offset in pixels; updateTranslation moves the gradient by twice this value.
     */
    public float translate = 0;
    public LinearGradient gradient;

    public float getTranslate() {
        return translate;
    }

    /**
     * @param view  将此View渐变
     * @param paint The view's paint object
     * @param attrs the view's attributes
     */
    public ShimmerTextHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        initAttributes(attrs);
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public void start() {

        buildGradient();

        // The gradient is rebuilt on every call, but the listener fires only on the first.
        if (!started) {
            started = true;

            if (listener != null) {
                listener.onShimmerChanged(view);
            }
        }
    }

    public void updateTranslation() {
        if (animating) {
            // Puts the shader back if an earlier non-animating pass removed it.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // E.g. translate 100 shifts the gradient 200 px to the right.
            matrix.setTranslate(2 * translate, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public final void buildGradient() {

        // Spans from -width to 0, i.e. just left of the view, so translating sweeps the bright
        // band across; with CLAMP, areas outside take gradientColor.
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
                new int[]{gradientColor, reflectionColor, gradientColor},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public final void initAttributes(AttributeSet attrs) {

        Context context = view.getContext();
        // White unless the attribute is set.
        reflectionColor = Color.WHITE;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (a != null) {
                try {
                    reflectionColor = a.getColor(R.styleable.ShimmerView_reflectionColor, Color.WHITE);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Recycled in finally so the TypedArray is returned even if reading fails.
                    a.recycle();
                }
            }
        }

        // Created here because updateTranslation reuses it on every frame.
        matrix = new Matrix();
    }

    /***
     * 绑定动画监听回调
     */
    public ShimmerListener listener;

    public void setShimmerChangedListener(ShimmerListener listener) {
        this.listener = listener;
    }

    public void setTranslate(float translate) {

        this.translate = translate;
        // Invalidating makes the next draw use the new offset.
        view.invalidate();
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setReflectionColor(int reflectionColor) {
        this.reflectionColor = reflectionColor;

        // Before start there is no gradient yet, and start builds one with the current colors.
        if (started) {
            buildGradient();
        }
    }

    public void setGradientColor(int gradientColor) {

        this.gradientColor = gradientColor;

        if (started) {
            buildGradient();
        }
    }

    /**
     * 内部动画监听
     */
    public interface ShimmerListener {
        void onShimmerChanged(View view);
    }
}
