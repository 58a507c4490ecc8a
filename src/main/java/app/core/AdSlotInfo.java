package app.core;

/**
 * A coin ad slot and the ad id it is served with (blank while the slot has no ad).
 */
public class AdSlotInfo {
    public String slotId;
    public String adId;

    public AdSlotInfo(String slotId, String adId) {
        this.slotId = slotId;
        this.adId = adId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdId() {
        return adId;
    }
}
