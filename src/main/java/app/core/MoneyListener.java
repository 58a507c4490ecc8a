package app.core;

/**
 * Told when the wallet balance changes. It is registered and removed by its event name
 * ("user_money_change") together with the owner's tag.
 */
public abstract class MoneyListener {
    public final String name;
    public final String tag;

    public MoneyListener(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public abstract void onMoneyChanged();
}
