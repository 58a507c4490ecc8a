package app.core;

import java.io.Closeable;

/**
 * A compiled SQL program whose "?" arguments are bound by index (1-based): the target that a
 * query's recorded arguments are replayed onto.
 */
public interface SqlBinder extends Closeable {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
