/*
 * An ImageView with rounded corners, made by masking. draw renders the normal image into an
 * offscreen bitmap, erases the four corner regions with a DST_OUT paint, and then copies the
 * result to the real canvas. The radii start at 10 and are scaled by display density in
 * initPaints, so at density 3 they become 30 px; setRadius takes raw pixels with no scaling.
 * Bitmap.createBitmap throws for a zero width or height, so drawing requires a laid-out view.
 */
package com.cyrelor.word.modules.powerOptimize.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public int radiusX = 10;  // 水平半径(圆角矩形中)，单位 dp
    public int radiusY = 10;  // 垂直半径(圆角矩形中)，单位 dp
    public Paint cornerPaint;  // 用于绘制圆/椭圆角
    public Paint bitmapPaint;  // 用于绘制图像

    public RoundImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initPaints(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints(context, null);
    }

    /**
     * 设置圆角半径（像素）
     */
    public void setRadius(float radius) {
        // The cast truncates, so 12.7 becomes 12. Nothing is invalidated, so the new radius shows
        // at the next draw.
        this.radiusX = radiusY = (int) radius;
    }

    /**
     * 绘制ImageView时调用
     */
    @Override
    public void draw(Canvas canvas) {

        // 创建一个w * h大小的空白Bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        // 创建并绑定一个Canvas
        Canvas canvas2 = new Canvas(bitmap);
        // 将画面画到bitmap上
        super.draw(canvas2);
        // 在可编辑的canvas上绘制四个角
        drawTopLeftCorner(canvas2);
        // Every corner is erased on the same offscreen canvas after the image has been drawn;
        // DST_OUT needs the image already present as its destination.
        drawTopRightCorner(canvas2);
        drawBottomLeftCorner(canvas2);
        drawBottomRightCorner(canvas2);
        // 将绘制好的bitmap绘制到传进来的canvas上面
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Frees the pixel memory right after copying; a fresh bitmap is allocated on every draw.
        bitmap.recycle();
    }

    /**
     * 初始化各类画笔<br/>
     * 用于绘制图像的画笔不进行任何处理<br/>
     * 由于PorterDuff.Mode.DST_OUT效果，用于绘制角的画笔透明度应设为255
     */
    @SuppressLint("Recycle")
    public final void initPaints(Context context, AttributeSet attrs) {
        // 根据像素密度而设定圆角大小
        float dmDensity = context.getResources().getDisplayMetrics().density;
        // The compound assignment onto an int truncates, so 10 * 2.625 = 26.25 becomes 26.
        radiusX *= dmDensity;
        radiusY *= dmDensity;
        // 初始化绘制边角的画笔
        cornerPaint = new Paint();
        // Under DST_OUT only the source alpha matters. Opaque white clears the destination fully
        // inside the path, and anti-aliasing leaves a soft edge.
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);// 抗锯齿
        // 交集以外的部分保持不变
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 初始化绘制bitmap的画笔
        bitmapPaint = new Paint();
        // 对已有图像进行绘制，图像不进行任何处理
        bitmapPaint.setXfermode(null);
    }

    /**
     * 绘制左上角
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        // The region runs along the left edge up to the origin, across the top to (r, 0), and back
        // along the quarter arc. With r = 30, the oval spans 0..60 and the arc runs from (30, 0)
        // at -90° to (0, 30) at 180°.
        Path path = new Path();
        //移到左上角下部
        path.moveTo(0, radiusY);
        //连接到左上方
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);

        RectF rectF = new RectF(0, 0, radiusX * 2, radiusY * 2);
        //添加圆弧
        //-90表示圆的起始角度
        //绘制角度为负数是逆时针
        path.arcTo(rectF, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右上角
     */
    public final void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        RectF rectF = new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0);
        // Sweeps from the oval's top point (w - r, 0) at -90° clockwise to its right point (w, r)
        // at 0°, meeting the start of the path.
        path.arcTo(rectF, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制左下角
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        RectF rectF = new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight());
        // Sweeps from the bottom point (r, h) at 90° to the left point (0, h - r) at 180°, where
        // the path began.
        path.arcTo(rectF, 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右下角
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        RectF rectF = new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight());
        // Sweeps from the right point (w, h - r) at 0° to the bottom point (w - r, h) at 90°,
        // which closes the loop back at the move-to point.
        path.arcTo(rectF, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
