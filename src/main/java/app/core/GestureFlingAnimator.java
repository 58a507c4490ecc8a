/*
 * Animates a GestureImageView from its current scale and position to a zoomed target over duration
 * milliseconds. The first update() after construction or reset() records the start scale and
 * position and chooses a target. Each later call adds the elapsed time, interpolates linearly and
 * sends scale and position to the MotionListener. update() returns true while the animation runs
 * and false on the last step, after which the listener is reset.
 */
package app.core;

import android.graphics.PointF;

import com.cyrelor.word.modules.photomanager.imagezoo.GestureImageView;

/**
 * Animates the scale and position of a GestureImageView toward the zoom target.
 */
public class GestureFlingAnimator implements AnimationUpdater {
    public long duration = 200;
    public long elapsed = 0;
    public float scaleDelta;
    public float startScale;
    public float imageX;
    public float imageY;
    public float startX;
    public float startY;
    public float deltaX;
    public float deltaY;
    public boolean started = true;
    public MotionListener listener;
    public float zoom;

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public boolean update(GestureImageView view, long elapsedTime) {
        if (started) {
            started = false;
            imageX = view.getImageX();
            imageY = view.getImageY();
            startScale = view.getScale();
            // zoom multiplies the start scale: zoom 2 at scale 1.5 gives a delta of 1.5 and a
            // final scale of 3.
            scaleDelta = zoom * startScale - startScale;
            if (scaleDelta > 0) {
                // When growing, the line from (startX, startY) to the image position is stretched
                // by zoom and its new end becomes the target, so the zoom stays anchored at the
                // start point.
                TwoPointerGesture gesture = new TwoPointerGesture();
                gesture.setFirstPoint(new PointF(startX, startY));
                gesture.setSecondPoint(new PointF(imageX, imageY));
                gesture.computeAngle();
                gesture.length = gesture.computeLength() * zoom;
                gesture.computeSecondPoint();
                deltaX = gesture.secondPoint.x - imageX;
                deltaY = gesture.secondPoint.y - imageY;
            } else {
                // When not growing, the image moves toward the view's center instead.
                deltaX = view.getCenterX() - imageX;
                deltaY = view.getCenterY() - imageY;
            }
        }

        elapsed += elapsedTime;
        // Example: duration 200 and elapsed 50 give 0.25, so a quarter of the scale change and
        // movement is applied.
        float timeDelta = ((float) elapsed) / duration;
        if (timeDelta < 1) { // Animation not finished
            // At exactly zero elapsed time nothing is sent, but true is still returned.
            if (timeDelta > 0) {
                float scale = startScale + timeDelta * scaleDelta;
                float x = imageX + timeDelta * deltaX;
                float y = imageY + timeDelta * deltaY;
                if (listener != null)
                    listener.updatePosition(scale, x, y);
            }
            return true;
        } else { // Animation is finished
            // The last step uses the full deltas, so the end state is exact even when elapsed
            // overshoots duration.
            float scale = startScale + scaleDelta;
            float x = imageX + deltaX;
            float y = imageY + deltaY;
            if (listener != null) {
                listener.updatePosition(scale, x, y);
                listener.reset();
            }
            return false;
        }
    }

    public void reset() {
        // Must be called before reuse; otherwise the next update keeps the old start values and
        // elapsed time and finishes at once.
        this.started = true;
        this.elapsed = 0;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setListener(MotionListener listener) {
        this.listener = listener;
    }
}
