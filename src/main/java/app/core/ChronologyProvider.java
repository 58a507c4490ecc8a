package app.core;

/**
 * Picks the chronology for an object of the supported type: the given one, else the object's own.
 */
public interface ChronologyProvider {

    Chronology getChronology(Object instant, Chronology chrono);
}
