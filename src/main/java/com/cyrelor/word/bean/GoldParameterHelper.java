/*
 * Bundles a coin count, a doubling flag, a result type and a task key; every constructor ends with
 * init, which sets isDouble to true whenever AdConfigManager.isAvailable(coinCount) returns true.
 */
package com.cyrelor.word.bean;

import app.core.AdConfigManager;

public class GoldParameterHelper {
    public int coinCount;
    public boolean isDouble;
    public int resultType;
    public String taskTey;

    public GoldParameterHelper(int coinCount, boolean isDouble, int resultType) {
        this.coinCount = coinCount;
        this.isDouble = isDouble;
        this.resultType = resultType;
        init();
    }

    /**
     * Only ever raises isDouble and never clears it, so a false passed in can be overridden; it
     * reads coinCount, so it must run after that field is set.
     */
    private void init() {
        if (AdConfigManager.isAvailable(coinCount)){
            this.isDouble =true;
        }
    }

    public GoldParameterHelper(int coinCount, String taskTey, int resultType) {
        this.coinCount = coinCount;
        this.taskTey = taskTey;
        this.resultType = resultType;
        init();
    }
    public GoldParameterHelper(int coinCount, String taskTey, boolean isDouble) {
        this.coinCount = coinCount;
        this.taskTey = taskTey;
        this.isDouble = isDouble;
        init();
    }
}
