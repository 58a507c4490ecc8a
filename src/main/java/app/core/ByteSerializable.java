package app.core;

/**
 * A value that can be written out as bytes (e.g. to a cache file).
 */
public interface ByteSerializable {

    byte[] toBytes();
}
