package app.core;

import android.graphics.PointF;

/**
 * One bubble of the junk scan animation. In the first phase it rises from start to end along the
 * quadratic curve through control, fading in; in the second (turn) it drifts to the middle of the
 * view while it shrinks and fades out.
 */
public class BubbleParticle {
    public PointF start;
    public PointF end;
    public PointF control;
    public PointF position;
    public float startRadius;
    public float radius;
    public int alpha;
    public float viewWidth;

    public BubbleParticle(PointF start, PointF end, PointF control, float radius, float viewWidth) {
        this.start = start;
        this.end = end;
        this.control = control;
        this.startRadius = radius;
        this.radius = radius;
        this.viewWidth = viewWidth;
        this.position = new PointF(start.x, start.y);
        this.alpha = 0;
    }

    /**
     * rate runs from 0 to 1 within each phase.
     */
    public void update(float rate, boolean turn) {
        float t = Math.min(1f, Math.max(0f, rate));
        if (!turn) {
            float u = 1 - t;
            position.x = u * u * start.x + 2 * u * t * control.x + t * t * end.x;
            position.y = u * u * start.y + 2 * u * t * control.y + t * t * end.y;
            radius = startRadius;
            alpha = (int) (255 * t);
        } else {
            position.x = end.x + (viewWidth / 2f - end.x) * t;
            position.y = end.y;
            radius = startRadius * (1 - t);
            alpha = (int) (255 * (1 - t));
        }
    }
}
