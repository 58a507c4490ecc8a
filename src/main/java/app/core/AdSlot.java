package app.core;

/**
 * A splash slot set aside for a channel's warm start.
 */
public class AdSlot {
    public final String slotId;

    public AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
