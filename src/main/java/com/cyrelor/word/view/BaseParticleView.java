package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws a set of round particles; subclasses move them from a worker thread and call
 * postInvalidate, so the list may change while it is drawn (a copy-on-write list).
 */
public class BaseParticleView extends View {

    public List<Particle> particles = new CopyOnWriteArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseParticleView(Context context) {
        this(context, null);
    }

    public BaseParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            paint.setColor(particle.color);
            canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
        }
    }

    /**
     * One particle: its position, its radius and colour, and the point it moves to (velocityX is
     * the target x). obtain hands out particles from a shared pool; recycleAll takes every particle
     * handed out back into the pool, so later obtain calls reuse them.
     */
    public static class Particle {
        public static final List<Particle> IN_USE = new ArrayList<>();
        public static final List<Particle> FREE = new ArrayList<>();

        public float x;
        public float y;
        public float radius;
        public float velocityX;
        public float targetY;
        public int color = Color.WHITE;

        public Particle(float radius, float x, float y) {
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.velocityX = x;
            this.targetY = y;
        }

        /**
         * A particle at (x, y) heading for (toX, toY).
         */
        public static Particle obtain(float radius, float x, float y, float toX, float toY, int color) {
            Particle particle;
            synchronized (IN_USE) {
                if (FREE.isEmpty()) {
                    particle = new Particle(radius, x, y);
                } else {
                    particle = FREE.remove(FREE.size() - 1);
                    particle.radius = radius;
                    particle.x = x;
                    particle.y = y;
                }
                IN_USE.add(particle);
            }
            particle.velocityX = toX;
            particle.targetY = toY;
            particle.color = color;
            return particle;
        }

        /** Returns every particle handed out by obtain, by any view, to the pool. */
        public static void recycleAll() {
            synchronized (IN_USE) {
                FREE.addAll(IN_USE);
                IN_USE.clear();
            }
        }
    }
}
