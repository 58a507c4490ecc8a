package app.core;

/**
 * Recorded use of one package in an app-consumption table: its run_time column (how many times it
 * ran, the count the ranking shares out) and its cpu_time column.
 */
public class AppConsInfo {
    public final String packageName;
    public final int runTime;
    public final int cpuTime;

    public AppConsInfo(String packageName, int runTime, int cpuTime) {
        this.packageName = packageName;
        this.runTime = runTime;
        this.cpuTime = cpuTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The run_time column: how many times the package ran. */
    public int getCount() {
        return runTime;
    }

    /** The cpu_time column. */
    public int getTime() {
        return cpuTime;
    }
}
