package app.core;

/**
 * The user of the app as the Me page shows it. The app has no sign-in, so this is always a guest
 * (name "游客" followed by the end of its id) with the day it was created and its coins.
 */
public class UserInfo {

    public String id;
    public String name;
    public long createTime;
    public int coin;

    public UserInfo(String id, String name, long createTime, int coin) {
        this.id = id;
        this.name = name;
        this.createTime = createTime;
        this.coin = coin;
    }

    public String getNamePrefix() {
        return name == null ? "" : name;
    }

    /** The last four characters of the id. */
    public String getNameSuffix() {
        if (id == null) {
            return "";
        }
        return id.length() <= 4 ? id : id.substring(id.length() - 4);
    }

    /** Days since the user was created, counting the first day as 1. */
    public long getDays() {
        long elapsed = System.currentTimeMillis() - createTime;
        return elapsed <= 0 ? 1 : elapsed / (24L * 60 * 60 * 1000) + 1;
    }

    public int getCoin() {
        return coin;
    }
}
