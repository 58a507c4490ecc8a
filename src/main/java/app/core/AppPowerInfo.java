/*
 * Holds one package's power-usage figures and rates them on a 0–2 scale. The constructor stores a
 * normalised usage ratio and a power factor that is damped for packages in ProtectedPackages. It
 * then logs the app label and the computed level. computePowerLevel compares both values against
 * usage thresholds from PowerLevelThresholds and this object's own factor thresholds.
 * setPowerFactor applies the same damping, so a protected package's factor is always stored in
 * damped form.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 一个App的耗电情况
 */

public class AppPowerInfo extends PackageUsage {

    public Context context;

    public double powerFactor;

    public double usageRatio;

    public int powerLevel = 0;

    public double highPowerThreshold = 0.03;

    public double lowPowerThreshold = 0.01;

    public AppPowerInfo(Context context, String packageName, double usageRatio, long totalUsageTime, double powerFactor) {
        super(packageName, usageRatio, totalUsageTime);
        this.context = context;
        this.powerFactor = powerFactor;
        // The usage ratio is divided by the total time, e.g. 300 over 1000 gives 0.3. This is
        // double division, so a zero total gives Infinity, or NaN when the ratio is also zero. The
        // super constructor still receives the raw ratio.
        this.usageRatio = usageRatio / totalUsageTime;
        if (ProtectedPackages.getPackages().contains(packageName)) {
            // Damping raises the percentage to the power 0.65. A factor of 0.04 becomes 4^0.65 ≈
            // 2.46, which gives 0.0246, and that drops it below the 0.03 high threshold.
            this.powerFactor = Math.pow(powerFactor * 100.0, 0.65) / 100.0;
        }
        // The context and factor must be assigned before this line, because getAppName and
        // computePowerLevel read them. Logging also stores the level in powerLevel as a side
        // effect.
        Logger2.log("AppPowerConsInfoShowing", "应用名字 " + getAppName() + " 耗电因子 " + computePowerLevel());
    }

    public double getPowerFactor() {
        return this.powerFactor;
    }

    public void setPowerFactor(double powerFactor) {
        if (ProtectedPackages.getPackages().contains(this.packageName)) {
            this.powerFactor = Math.pow(powerFactor * 100.0, 0.65) / 100.0;
        } else {
            this.powerFactor = powerFactor;
        }
    }

    public String getAppName() {
        try {
            PackageManager pm = this.context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(this.packageName, 0);
            return appInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            // Any lookup failure, such as an uninstalled package, yields null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Level 2 needs both the high usage bound and the 0.03 factor. Level 1 needs the low bound and
     * 0.01. Anything else is 0. Both usage comparisons are strict, while the factor comparisons
     * include equality.
     */
    public int computePowerLevel() {
        if ((this.usageRatio > PowerLevelThresholds.HIGH_USAGE) && (this.powerFactor >= this.highPowerThreshold)) {
            this.powerLevel = 2;
        } else if ((this.usageRatio > PowerLevelThresholds.LOW_USAGE) && (this.powerFactor >= this.lowPowerThreshold)) {
            this.powerLevel = 1;
        } else {
            this.powerLevel = 0;
        }
        return this.powerLevel;
    }
}
