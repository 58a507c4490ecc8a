package app.core;

/**
 * Kinds of junk the scanner reports. The order is the order of the sections on the junk result
 * page and the index used in the type selection array passed to a scan (0 app cache .. 4 memory).
 * PATH marks an item that only reports a path being scanned; it belongs to no section.
 */
public enum JunkType {
    APPCACHE,
    ADCACHE,
    OBSOLUTEAPK,
    RESIDUALJUNK,
    MEMORYJUNK,
    PATH
}
