package app.core;

/**
 * Last stop for an error that no subscriber can take any more (it arrived after the end of the
 * sequence): it is printed and handed to the current thread's uncaught-exception handler.
 */
public final class ErrorHandler {

    public static void reportError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("reportError called with null.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
