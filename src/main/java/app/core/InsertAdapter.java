package app.core;

/**
 * Knows how to insert one kind of entity into a ResourceSource: the INSERT statement and how an
 * entity's fields bind to its arguments.
 */
public abstract class InsertAdapter<T> {

    public final ResourceSource database;

    public InsertAdapter(ResourceSource database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(WriteStatement stmt, T entity);
}
