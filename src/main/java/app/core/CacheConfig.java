/*
 * Holds one shared size limit of 10 * 1024 * 1024 = 10485760 bytes.
 */
package app.core;

public class CacheConfig {

    /**
     * 10M
     */
    public static long CACHE_SIZE = 10 * 1024 * 1024;

}
