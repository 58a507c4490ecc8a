package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the generated databases: opens the file through the open helper the subclass makes,
 * keeps the open database and the callbacks told when it is created or opened, and runs the DAOs'
 * queries.
 */
public abstract class ResourceSource {

    public volatile SupportDatabase database;
    public List<Callback> callbacks = new ArrayList<Callback>();
    public OpenHelper openHelper;
    public InvalidationTracker invalidationTracker;

    public abstract OpenHelper createOpenHelper(DatabaseConfig configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public void init(DatabaseConfig configuration) {
        openHelper = createOpenHelper(configuration);
        invalidationTracker = createInvalidationTracker();
    }

    /**
     * Called once the file is open, before the callbacks hear of it.
     */
    public void initDatabase(SupportDatabase db) {
        database = db;
    }

    /** Opens the database on first use. */
    public void ensureReady() {
        if (database == null) {
            initDatabase(openHelper.getWritableDatabase());
        }
    }

    public WriteStatement compileStatement(String sql) {
        ensureReady();
        return database.compileStatement(sql);
    }

    public Cursor query(SqlProgram query) {
        return openHelper.getWritableDatabase().query(query);
    }

    /**
     * Told when the database file is created and each time it is opened.
     */
    public abstract static class Callback {
        public void onCreate(SupportDatabase db) {
        }

        public void onOpen(SupportDatabase db) {
        }
    }
}
