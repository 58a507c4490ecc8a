package app.core;

/**
 * Keeps the tables of a ResourceSource whose changes are observed.
 */
public class InvalidationTracker {

    public final ResourceSource database;
    public final String[] tableNames;

    public InvalidationTracker(ResourceSource database, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }
}
