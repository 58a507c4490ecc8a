package app.core;

import android.database.Cursor;

/**
 * The open-helper callback of a generated database: creates the tables on a new file, and on
 * opening checks that the file's identity hash (room_master_table) is the schema's, before
 * handing over to the database's own Callback.
 */
public class OpenHelperCallback extends OpenHelper.Callback {

    public final DatabaseConfig configuration;
    public final Callback delegate;
    public final String identityHash;
    public final String legacyHash;

    public OpenHelperCallback(DatabaseConfig configuration, Callback delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportDatabase db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    /**
     * The database knows no migrations: a file of another version cannot be opened.
     */
    @Override
    public void onUpgrade(SupportDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                + " was required but not found.");
    }

    @Override
    public void onOpen(SupportDatabase db) {
        checkIdentity(db);
        delegate.onOpen(db);
    }

    private void checkIdentity(SupportDatabase db) {
        Cursor tables = db.db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{"room_master_table"});
        boolean hasMasterTable;
        try {
            hasMasterTable = tables.moveToFirst();
        } finally {
            tables.close();
        }
        if (!hasMasterTable) {
            return;
        }
        String hash = null;
        Cursor cursor = db.db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ?", new String[]{"42"});
        try {
            if (cursor.moveToFirst()) {
                hash = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (!identityHash.equals(hash) && !legacyHash.equals(hash)) {
            throw new IllegalStateException("The database schema has changed but its version was not raised.");
        }
    }

    /**
     * What a generated database does on each step: make and drop its tables, check them, and tell
     * its own callbacks.
     */
    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportDatabase db);

        public abstract void dropAllTables(SupportDatabase db);

        public abstract void onCreate(SupportDatabase db);

        public abstract void onOpen(SupportDatabase db);

        public abstract void validateMigration(SupportDatabase db);
    }
}
