package app.core;

/**
 * A SQL query with its arguments: the SQL text, and the arguments it binds onto a program.
 */
public interface SqlProgram {

    String getSql();

    void bindTo(SqlBinder binder);
}
