package app.core;

/**
 * Size of a storage volume in bytes: its total and what is still available.
 */
public class StorageSpace {
    public long total;
    public long available;
}
