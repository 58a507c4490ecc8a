/*
 * Describes how a database file is opened. A Configuration, made through its Builder, names the
 * file and carries a Callback with the schema version, and a Factory turns it into an OpenHelper.
 * FrameworkFactory backs that helper with one SQLiteOpenHelper. Its onCreate, onUpgrade and onOpen
 * are forwarded to the Callback, with the raw database wrapped in a SupportDatabase.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens (creating or upgrading as needed) the database file a Configuration names, telling its
 * Callback. The Factory makes one on the framework's SQLiteOpenHelper.
 */
public interface OpenHelper {

    SupportDatabase getWritableDatabase();

    interface Factory {
        OpenHelper create(Configuration configuration);
    }

    abstract class Callback {
        /**
         * Passed to SQLiteOpenHelper as the target version; comparing it with the file's stored
         * version decides whether onCreate or onUpgrade runs.
         */
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportDatabase db);

        public abstract void onUpgrade(SupportDatabase db, int oldVersion, int newVersion);

        /**
         * Optional hook; the default does nothing.
         */
        public void onOpen(SupportDatabase db) {
        }
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        /**
         * Package-private, so callers outside the package must go through builder.
         */
        Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            /**
             * Only the callback is checked. The name may stay null, which the framework helper
             * treats as an in-memory database, and the context is not checked at all.
             */
            public Configuration build() {
                if (callback == null) {
                    throw new IllegalArgumentException("Must set a callback to create the configuration.");
                }
                return new Configuration(context, name, callback);
            }
        }
    }

    /**
     * The factory on the framework's SQLiteOpenHelper.
     */
    final class FrameworkFactory implements Factory {
        @Override
        public OpenHelper create(final Configuration configuration) {
            // One framework helper is made per create call and kept by the returned OpenHelper, so
            // repeated getWritableDatabase calls reuse the connection it caches.
            final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null,
                    configuration.callback.version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Each callback wraps the framework database in a fresh SupportDatabase that
                    // is not kept afterwards.
                    configuration.callback.onCreate(new SupportDatabase(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    configuration.callback.onUpgrade(new SupportDatabase(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    configuration.callback.onOpen(new SupportDatabase(db));
                }
            };
            return new OpenHelper() {
                @Override
                public SupportDatabase getWritableDatabase() {
                    // The first call opens the file, running onCreate or onUpgrade as needed and
                    // then onOpen, before the database is returned wrapped.
                    return new SupportDatabase(helper.getWritableDatabase());
                }
            };
        }
    }
}
