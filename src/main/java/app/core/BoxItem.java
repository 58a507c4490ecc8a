package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A box body: top-left corner x, y and size in pixels, filled with color (a random bright colour
 * at first; 0 draws nothing, as for the walls).
 */
public class BoxItem implements DrawableItem {
    public static final Random RANDOM = new Random();

    public float x;
    public float y;
    public float width;
    public float height;
    public int color;

    public BoxItem(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = Color.HSVToColor(new float[]{RANDOM.nextInt(360), 0.6f, 0.95f});
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (color == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
