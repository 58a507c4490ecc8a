package app.core;

/**
 * Coins earned but not yet claimed by the user.
 */
public class CoinInfo {
    public static volatile int unclaimedCoins = 0;
}
