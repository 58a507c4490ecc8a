package app.core;

/**
 * Callback whose run may throw any checked Exception, unlike Runnable.
 */
public interface CompletionAction {
    public void run() throws Exception;
}
