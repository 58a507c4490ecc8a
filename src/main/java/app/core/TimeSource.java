/*
 * Reads the last power-optimization run time from preferences, with 0 as default.
 */
package app.core;

public class TimeSource {
    public static  long getLastOptimizationTime() {
        return Prefs.getLong("power_optimization_executed_lasttime", 0L);
    }
}
