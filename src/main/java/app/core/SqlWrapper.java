package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * A {@link SqlDatabase} over a framework database.
 */
public class SqlWrapper implements SqlDatabase {

    public final SQLiteDatabase db;

    public SqlWrapper(SQLiteDatabase db) {
        this.db = db;
    }
}
