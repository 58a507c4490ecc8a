package app.core;

import android.content.Context;

/**
 * Battery figures of the device.
 */
public class MathUtils {

    /**
     * The battery capacity in mAh as the device's power profile states it (for example 4000.0),
     * or 0 when the profile cannot be read.
     */
    public static double getPowerFactor(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            Object capacity = profileClass.getMethod("getBatteryCapacity").invoke(profile);
            return capacity instanceof Number ? ((Number) capacity).doubleValue() : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
