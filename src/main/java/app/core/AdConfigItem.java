package app.core;

/**
 * Config of one coin ad position: its position id, its status (601: the position's countdown is
 * off) and its daily coin limit.
 */
public class AdConfigItem {
    public static final int STATUS_NO_COUNTDOWN = 601;

    public String posId;
    public int status;
    public int limit;

    public AdConfigItem(String posId, int status, int limit) {
        this.posId = posId;
        this.status = status;
        this.limit = limit;
    }

    public String getPosId() {
        return posId;
    }

    public int getStatus() {
        return status;
    }

    public int getLimit() {
        return limit;
    }
}
