package app.core;

/**
 * A running process: its id and the package it belongs to.
 */
public class RunningProcess {
    public final int pid;
    public final String packageName;

    public RunningProcess(int pid, String packageName) {
        this.pid = pid;
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }
}
