package app.core;

import android.content.Context;

/**
 * What a ResourceSource is opened with: the context, the database file name and the factory of
 * its open helper.
 */
public class DatabaseConfig {

    public final Context context;
    public final String name;
    public final OpenHelper.Factory factory;

    public DatabaseConfig(Context context, String name, OpenHelper.Factory factory) {
        this.context = context;
        this.name = name;
        this.factory = factory;
    }
}
