package app.core;

/**
 * Presenter of a page that has no contract of its own.
 */
public class Presenter extends BaseLoader<BaseContract> {
}
