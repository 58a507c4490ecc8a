package app.core;

import android.view.MotionEvent;

/**
 * Helpers for multi-pointer motion events.
 */
public final class PointerUtils {

    private PointerUtils() {
    }

    /** The index of the pointer a pointer down/up action names. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
