package app.core;

/**
 * The screen side of a loader/presenter pair; each screen's contract extends it.
 */
public interface BaseContract {
}
