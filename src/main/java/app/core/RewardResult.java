package app.core;

/**
 * Coins granted by a finished coin task.
 */
public class RewardResult {
    public int amount;

    public RewardResult(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
