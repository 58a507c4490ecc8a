package app.core;

/**
 * Recorded use of one package in an app-consumption table: run time and CPU time.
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
}
