/*
 * Immutable holder of a join point's declaring class, file name and line, each returned exactly as
 * given to the constructor.
 */
package app.core;

/**
 * Location of a join point in a declaring class.
 */
public class FieldAccessorImpl implements FieldAccessor {
    public final Class withinType;
    public final String fileName;
    public final int line;

    public FieldAccessorImpl(Class withinType, String fileName, int line) {
        this.withinType = withinType;
        this.fileName = fileName;
        this.line = line;
    }

    @Override
    public Class getWithinType() {
        return withinType;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return fileName + ":" + line;
    }
}
