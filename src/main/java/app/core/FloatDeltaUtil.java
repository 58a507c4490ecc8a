package app.core;

public class FloatDeltaUtil {
    // Absolute difference scaled by 100, truncated to a long
    public static long scaledAbsDiff(float first, float second) {
        // For example, 1.234 and 1.2 differ by about 3.4 after scaling, which truncates to 3.
        return (long) Math.abs((first - second) * 100.0f);
    }
}
