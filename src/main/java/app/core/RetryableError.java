/*
 * Empty marker extending ExceptionMarker; it adds no methods and only tags implementing types.
 */
package app.core;

public interface RetryableError extends ExceptionMarker {
}
