package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A ball body: centre x, y and radius in pixels, filled with a random bright colour.
 */
public class SphereItem implements DrawableItem {
    public float x;
    public float y;
    public float radius;
    public int color;

    public SphereItem(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.color = Color.HSVToColor(new float[]{BoxItem.RANDOM.nextInt(360), 0.6f, 0.95f});
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
