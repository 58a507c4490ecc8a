package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A channel's own splash flow: the splash slot codes tried one after the other.
 */
public class ChannelAdConfig {
    public final List<String> slotIds;

    public ChannelAdConfig(String... slotIds) {
        this.slotIds = new ArrayList<>(Arrays.asList(slotIds));
    }

    public List<String> getSlotIds() {
        return slotIds;
    }
}
