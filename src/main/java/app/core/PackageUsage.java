package app.core;

/**
 * How much one package was used: its usage and the total time it is measured against.
 */
public class PackageUsage {
    public final String packageName;
    public final double usage;
    public final long totalUsageTime;

    public PackageUsage(String packageName, double usage, long totalUsageTime) {
        this.packageName = packageName;
        this.usage = usage;
        this.totalUsageTime = totalUsageTime;
    }
}
