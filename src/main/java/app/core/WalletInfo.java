package app.core;

/**
 * The user's coin wallet: the balance in coins.
 */
public class WalletInfo {
    public long balance;

    public WalletInfo(long balance) {
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }
}
