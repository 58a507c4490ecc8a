package app.core;

/**
 * Error checks used where a callback throws: fatal VM errors are rethrown at once, anything else
 * is left to the caller to route on.
 */
public final class Exceptions {
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static void report(Throwable t) {
        throwIfFatal(t);
    }

    public static void reportError(Throwable t) {
        throwIfFatal(t);
    }
}
