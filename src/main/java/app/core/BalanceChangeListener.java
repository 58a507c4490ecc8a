package app.core;

/**
 * Told when the user's balance changes. It is registered for one event key ("user_money_change")
 * under an owner tag, so the owner can take it off again with the same key and tag.
 */
public abstract class BalanceChangeListener {
    public final String eventKey;
    public final String owner;

    public BalanceChangeListener(String eventKey, String owner) {
        this.eventKey = eventKey;
        this.owner = owner;
    }

    public abstract void onBalanceChanged();
}
