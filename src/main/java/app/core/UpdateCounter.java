package app.core;

public interface UpdateCounter {
    int getCount();

    /**
     * Returns an int whose meaning is set by each implementation.
     */
    int update(Database2 db, String email, int value);
}
