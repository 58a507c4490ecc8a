package app.core;

/**
 * Where a join point sits: the declaring class, the file and the line.
 */
public interface FieldAccessor {
    Class getWithinType();

    String getFileName();

    int getLine();
}
