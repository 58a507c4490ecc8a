package app.core;

/**
 * Access to the splash flow state of the mediation layer.
 */
public class AdHolder {

    public static SplashFlowManager getManager() {
        return SplashFlowManager.getInstance();
    }
}
