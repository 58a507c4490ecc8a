package app.core;

/**
 * Opens a database and runs its {@link Callback} as the framework's open helper does.
 */
public interface SqlOpenHelper extends NetworkFactory {

    void setWriteAheadLoggingEnabled(boolean enabled);

    SqlDatabase getWritableDatabase();

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(SqlDatabase db) {
        }

        public abstract void onCreate(SqlDatabase db);

        public abstract void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SqlDatabase db, int oldVersion, int newVersion) {
            throw new IllegalStateException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(SqlDatabase db) {
        }

        public void onCorruption(SqlDatabase db) {
        }
    }
}
