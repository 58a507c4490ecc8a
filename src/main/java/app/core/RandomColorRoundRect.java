/*
 * Fills a rounded rectangle at a fixed position and size. The fill is one of three tints of the
 * theme's primary color, picked at random once in the constructor and then reused on every draw.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.many.happy.weather.R;

import java.util.Random;

public class RandomColorRoundRect extends CanvasDrawer {

    public float left;

    public float width;

    public float height;

    public float top;

    public int color;

    public RandomColorRoundRect(float left, float top, float width, float height) {
        this.left = left;

        this.top = top;
        this.width = width;
        this.height = height;

        Random r = new Random();

        // Reads the color through the application context, so AppContext must be able to supply a
        // context before this constructor runs.
        int themeColor = ContextCompat.getColor(AppContext.getContext(), R.color.theme_primary);

        // translucent white overlays of different strength on the theme color
        int light = ColorUtils.compositeColors(872415231, themeColor);
        int middle = ColorUtils.compositeColors(1728053247, themeColor);
        int strong = ColorUtils.compositeColors(-1711276033, themeColor);

        int[] colorForChoose = new int[3];
        colorForChoose[0] = strong;
        colorForChoose[1] = middle;
        colorForChoose[2] = light;

        // nextInt(3) returns 0, 1 or 2 with equal chance, so each tint is equally likely; each
        // instance makes its own Random.
        int index = r.nextInt(colorForChoose.length);

        color = colorForChoose[index];


    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // A new RectF is made on every draw, spanning left to left + width and top to top +
        // height, with corner radii of 8.
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), 8, 8, paint);
    }
}
