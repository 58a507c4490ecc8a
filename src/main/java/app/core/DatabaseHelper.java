/*
 * Adapts SQLiteOpenHelper to the app's SqlOpenHelper so every callback receives one shared
 * SqlWrapper, stored in a one-element array that the helper and its corruption handler both hold.
 * getWritable tracks whether an upgrade or downgrade ran while opening; if one did, it closes the
 * database and opens it again so that callback.onOpen sees the migrated schema. close clears the
 * cached wrapper, so the next open wraps the new database object.
 */
package app.core;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.RequiresApi;

/**
 * {@link SqlOpenHelper} implementation backed by {@link android.database.sqlite.SQLiteOpenHelper}.
 */
public class DatabaseHelper implements SqlOpenHelper {
  /**
   * A simple wrapper around {@link android.database.sqlite.SQLiteOpenHelper}.
   */
  public static class SqliteHelper extends SQLiteOpenHelper {
    public final Callback callback;
    /**
     * An array rather than a field, because the error handler is built in the super call before
     * this exists and can only capture the array.
     */
    public final SqlWrapper[] holder;
    /**
     * Set by onUpgrade and onDowngrade, cleared at the start of each getWritable call.
     */
    public boolean migrating;

    public SqliteHelper(
        Context context,
        String name,
        final SqlWrapper[] holder,
        final Callback callback) {
      super(
          context,
          name,
          null,
          callback.version,
          new DatabaseErrorHandler() {
            @Override public void onCorruption(SQLiteDatabase dbObj) {
              SqlWrapper wrapper = holder[0];
              // Corruption is reported only once a wrapper exists for the callback to act on.
              if (wrapper != null) {
                callback.onCorruption(wrapper);
              }
            }
          });
      this.callback = callback;
      this.holder = holder;
    }

    /**
     * Example: on-disk version 1 and callback version 2 run onUpgrade and skip onOpen. The
     * recursive open then finds no migration, so migrating stays false and onOpen runs once.
     */
    public synchronized SqlDatabase getWritable() {
      migrating = false;
      SQLiteDatabase db = super.getWritableDatabase();
      if (migrating) {
        // Reopen after a migration so that onOpen runs on the migrated database.
        close();
        return getWritable();
      }
      return wrap(db);
    }

    @Override public synchronized void close() {
      super.close();
      // Reset cached wrapper once closed so that a different one can be returned.
      holder[0] = null;
    }

    @Override public void onConfigure(SQLiteDatabase db) {
      callback.onConfigure(wrap(db));
    }

    @Override public void onCreate(SQLiteDatabase db) {
      callback.onCreate(wrap(db));
    }

    @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      migrating = true;
      callback.onDowngrade(wrap(db), oldVersion, newVersion);
    }

    @Override public void onOpen(SQLiteDatabase db) {
      if (!migrating) {
        callback.onOpen(wrap(db));
      }
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      migrating = true;
      callback.onUpgrade(wrap(db), oldVersion, newVersion);
    }

    /** Gets or creates the SqlWrapper wrapping the given database object. */
    public SqlWrapper wrap(SQLiteDatabase dbObj) {
      // The first database object wrapped is reused until close resets the holder; later dbObj
      // arguments are ignored.
      SqlWrapper wrapper = holder[0];
      return wrapper != null ? wrapper : (holder[0] = new SqlWrapper(dbObj));
    }
  }

  public final SqliteHelper helper;

  public DatabaseHelper(Context context, String path, Callback callback) {
    helper = createHelper(context, path, callback);
  }

  public final SqliteHelper createHelper(Context context, String path, final Callback callback) {
    // Each helper gets its own fresh holder, so wrappers are never shared between helpers.
    return new SqliteHelper(context, path, new SqlWrapper[1], callback);
  }

  @RequiresApi(api = 16)
  @Override public void setWriteAheadLoggingEnabled(boolean enabled) {
    helper.setWriteAheadLoggingEnabled(enabled);
  }

  @Override public SqlDatabase getWritableDatabase() {
    return helper.getWritable();
  }
}
