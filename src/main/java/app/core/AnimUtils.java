package app.core;

/**
 * Durations of the counting animations of the percent texts.
 */
public final class AnimUtils {

    /** Time per step of the counted value. */
    private static final long MS_PER_STEP = 20L;
    private static final long MIN_DURATION = 300L;
    private static final long MAX_DURATION = 1500L;

    private AnimUtils() {
    }

    /**
     * Duration of counting from one value to another: 20 ms per step, at least 300 ms and at most
     * 1500 ms (from 40 to 60 takes 400 ms).
     */
    public static long getDuration(int from, int to) {
        long d = Math.abs((long) to - from) * MS_PER_STEP;
        return Math.max(MIN_DURATION, Math.min(MAX_DURATION, d));
    }
}
