/*
 * Keeps the VIP flag in one shared instance, read from preferences.
 */
package app.core;

public class FeatureFlags {
    /**
     * Read from "vip_status" (default false) only when the instance is built, so later preference
     * changes are not seen by isVip.
     */
    public boolean vipStatus = AppPrefs.getBoolean("vip_status", false);

    /**
     * 判断是否为VIP用户
     * @return true：是VIP，false：不是VIP
     */
    public boolean isVip() {
        return vipStatus;
    }

    /**
     * The instance is created when this holder is first used.
     */
    public static class VipManagerHolder {
        public static FeatureFlags instance = new FeatureFlags();
        public static FeatureFlags getInstance() {
            return instance;
        }
    }

    public static FeatureFlags getInstance() {
        return VipManagerHolder.getInstance();
    }

}
