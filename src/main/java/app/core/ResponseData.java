package app.core;

/**
 * Contract of the personal-info screen.
 */
public interface ResponseData extends BaseContract {
}
