package app.core;

/**
 * Records the platform and placement of the last splash put on screen.
 */
public class ConfigUtil {
    public static volatile String dspName;
    public static volatile String aduid;

    public void setDspName(String name) {
        dspName = name;
    }

    public void setAduid(String id) {
        aduid = id;
    }
}
