/*
 * Draws a CPU-scan animation made of five layers: a gradient background over the whole view, a
 * scan image that grows about the centre with progress, and a second image revealed from the top
 * down by revealRatio. On top come an optional light image whose top edge follows the reveal line,
 * and a caption that grows and fades in with progress. initAttributes loads the gradient colours,
 * the paints and the three bitmaps once. onSizeChanged must run before drawing, because it derives
 * the gradient, the baseline and the scan-image scale from the view size. progress, scaleFactor,
 * revealRatio, showLight and lightScale are only read here, so whatever writes them drives the
 * animation.
 */
package com.cyrelor.word.modules.cpuCooling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.many.happy.weather.R;

public class CpuBoostView extends View {

    public float baseline = 0;

    public int startColor = Color.BLUE;
    public int endColor = Color.BLUE;
    /**
     * Fraction, 0 to 1, of the after-image shown from its top; 0 gives an empty source rectangle.
     */
    public float revealRatio;
    public Rect clipRect = new Rect();

    public float viewWidth;
    public float viewHeight;
    /**
     * Fraction of the view height where the drawing origin sits; the background, the images and
     * the caption are all placed relative to it.
     */
    public float offsetRatio = 0.4f;

    public LinearGradient gradient;
    public Paint strokePaint;
    public Paint bitmapPaint;
    public Paint fillPaint;
    public String scanText = "Scanning the CPU";
    public Paint textPaint;
    public Rect textBounds = new Rect();
    public Bitmap scanBitmap;
    public Matrix scanMatrix;
    /**
     * Scale that fits the scan image to 55% of the view width, set in onSizeChanged; scaledWidth
     * and scaledHeight are the image's size at that scale.
     */
    public float bitmapScale;
    public float scaledWidth;
    public float scaledHeight;

    public Bitmap afterBitmap;
    public Bitmap lightBitmap;
    public Matrix lightMatrix;
    public boolean showLight = false;

    public float progress;
    public float lightScale = 1.0f;
    /**
     * Multiplies progress to size the scan image and the caption, and on its own sets the alpha of
     * all three bitmaps through the shared bitmapPaint.
     */
    public float scaleFactor = 1.0f;

    public CpuBoostView(Context context) {
        this(context, null);
    }

    public CpuBoostView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpuBoostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Attribute indexes 1 and 0 give the start and end gradient colours, blue when absent. Each
     * drawable is cast to BitmapDrawable, so a non-bitmap resource throws ClassCastException.
     */
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        scanText = context.getString(R.string.cpu_scan_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CpuBoostView);
        startColor = typedArray.getColor(1, Color.BLUE);
        endColor = typedArray.getColor(0, Color.BLUE);
        typedArray.getInt(2, 2000);
        typedArray.recycle();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);


        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(startColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_22));
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setStyle(Paint.Style.FILL);

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_cpu_scan_pre);
        scanBitmap = bitmapDrawable.getBitmap();
        scanMatrix = new Matrix();

        BitmapDrawable bitmapDrawableAfter = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_cpu_scan_after);
        afterBitmap = bitmapDrawableAfter.getBitmap();
        new Matrix();

        BitmapDrawable bitmapDrawableLight = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_cpu_scan_light);
        lightBitmap = bitmapDrawableLight.getBitmap();
        lightMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth / 2f, viewHeight * offsetRatio);
        // In translated coordinates the rectangle runs from the view's top (−height·offsetRatio)
        // down to baseline = height·(1 − offsetRatio), which is the view's bottom. Example: height
        // 1000 and offsetRatio 0.4 give −400 to 600.
        clipRect.set(-(int) viewWidth / 2, -(int) (viewHeight * offsetRatio), (int) viewWidth / 2, (int) baseline);
        // Before onSizeChanged the gradient is null, so the fill is the plain start colour.
        fillPaint.setShader(gradient);
        canvas.drawRect(clipRect, fillPaint);

        drawScanFrame(canvas);

        // Caption size and alpha both grow with progress·scaleFactor, reaching 50 px and full
        // opacity at 1; the baseline sits half the view width below the origin.
        textPaint.setTextSize(progress * scaleFactor * 50.f);
        String str = scanText;
        textPaint.getTextBounds(str, 0, str.length(), this.textBounds);
        textPaint.setAlpha((int) (progress * scaleFactor * 255f));
        canvas.drawText(scanText, -textBounds.width() / 2, (float) (viewWidth * 0.5), textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        baseline = viewHeight * (1f - offsetRatio);
        // Example: width 1080 and a 360 px wide scan image give 1080 / 360 × 0.55 = 1.65, so the
        // image is 594 px wide at full progress.
        bitmapScale = viewWidth / scanBitmap.getWidth() * 0.55f;
        scaledWidth = scanBitmap.getWidth() * bitmapScale;
        scaledHeight = scanBitmap.getHeight() * bitmapScale;

        // Spans diagonally from (−w/2, −h/2) to (w/2, h/2) around the drawing origin; CLAMP
        // extends the end colours beyond those points.
        gradient = new LinearGradient(-viewWidth / 2f, -viewHeight / 2f,
                viewWidth / 2f, viewHeight / 2f, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public final void drawScanFrame(Canvas canvas) {
        scanMatrix.reset();
        // Scaling and then translating by half the scaled size keeps the image centred on the
        // origin as it grows: at progress·scaleFactor 0.5 it is drawn at half of scaledWidth ×
        // scaledHeight.
        scanMatrix.setScale(bitmapScale * progress * scaleFactor, bitmapScale * progress * scaleFactor);
        scanMatrix.postTranslate(-scaledWidth * progress * scaleFactor / 2, -scaledHeight * progress * scaleFactor / 2);
        bitmapPaint.setAlpha((int) (255.f * scaleFactor));
        canvas.drawBitmap(scanBitmap, scanMatrix, bitmapPaint);
        // The after-image is not scaled by progress: its top revealRatio is stretched into the top
        // revealRatio of the scan image's full scaledWidth × scaledHeight frame. Example:
        // revealRatio 0.25 shows the top quarter, ending at 0.25·scaledHeight − scaledHeight/2.
        Rect sourceRect = new Rect(0, 0, afterBitmap.getWidth(), (int) (afterBitmap.getHeight() * revealRatio));
        RectF desRect = new RectF(-scaledWidth / 2, -scaledHeight / 2, scaledWidth / 2, revealRatio * scaledHeight - scaledHeight / 2);
        canvas.drawBitmap(afterBitmap, sourceRect, desRect, bitmapPaint);

        if (showLight) {
            // This local scale fits the light image to 70% of the view width and shadows the
            // lightScale field, which multiplies it; the image is centred horizontally with its
            // top edge on the reveal line.
            float lightScale = viewWidth / lightBitmap.getWidth() * 0.7f;
            lightMatrix.reset();
            lightMatrix.setScale(lightScale * this.lightScale, lightScale * this.lightScale);
            lightMatrix.postTranslate(-(lightBitmap.getWidth() * lightScale * this.lightScale / 2)
                    , (revealRatio * scaledHeight - scaledHeight / 2));
            canvas.drawBitmap(lightBitmap, lightMatrix, bitmapPaint);
        }
    }
}
