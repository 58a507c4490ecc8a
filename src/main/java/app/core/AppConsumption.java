/*
 * setConsumption keeps the consumption and the inherited power factor in step, and getRankValue
 * reads that factor.
 */
package app.core;

import android.content.Context;

/**
 * 一个应用在耗电排名中的一项：AppPowerInfo 加上它的消耗量。消耗量先是运行次数，排名时换成它占全部应用的份额，
 * 这个份额也就是它的耗电因子（系统应用照 AppPowerInfo 的规则打折），排名按耗电因子从大到小。
 */
public class AppConsumption extends AppPowerInfo {

    public double consumption;

    public AppConsumption(Context context, String packageName, int count, int time, double powerFactor) {
        super(context, packageName, count, time, powerFactor);
        // Starts as the raw run count, but the power factor stays the constructor's argument until
        // setConsumption overwrites both.
        this.consumption = count;
    }

    public double getConsumption() {
        return consumption;
    }

    public void setConsumption(double consumption) {
        this.consumption = consumption;
        setPowerFactor(consumption);
    }

    public double getRankValue() {
        return getPowerFactor();
    }
}
