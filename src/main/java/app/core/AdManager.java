package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The coin ad positions' configs by position id, as the earning SDK delivers them. A position
 * with no config counts as one without countdown (status 601).
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public final Map<String, AdConfigItem> configs = new HashMap<>();

    public synchronized AdConfigItem getAdConfig(String posId) {
        AdConfigItem item = configs.get(posId);
        return item != null ? item : new AdConfigItem(posId, AdConfigItem.STATUS_NO_COUNTDOWN, 0);
    }
}
