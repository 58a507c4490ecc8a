package app.core;

/**
 * The user's cash balance, in fen (hundredths of a yuan), as CoinFormatter.format expects it.
 */
public class WalletBalance {
    public int amount;

    public WalletBalance(int amount) {
        this.amount = amount;
    }
}
