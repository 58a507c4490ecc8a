package app.core;

/**
 * Coins granted by a finished coin task, with the task's completion counts of today and in total
 * after it.
 */
public class RewardResult {
    public int amount;
    public int dailyCompleteCount;
    public int totalCompleteCount;

    public RewardResult(int amount) {
        this.amount = amount;
    }

    public RewardResult(int amount, int dailyCompleteCount, int totalCompleteCount) {
        this.amount = amount;
        this.dailyCompleteCount = dailyCompleteCount;
        this.totalCompleteCount = totalCompleteCount;
    }

    public int getAmount() {
        return amount;
    }
}
