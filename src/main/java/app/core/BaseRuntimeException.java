package app.core;

/**
 * Unchecked exception carrying another Throwable as its cause.
 */
public class BaseRuntimeException extends RuntimeException {

    public BaseRuntimeException(Throwable cause) {
        super(cause);
    }
}
