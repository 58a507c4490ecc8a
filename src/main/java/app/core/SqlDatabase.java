package app.core;

/**
 * An open database as {@link SqlOpenHelper} hands it out and its callback receives it.
 */
public interface SqlDatabase {
}
