package app.core;

/**
 * A named function the task system calls through FunctionBridge, e.g. when the user's money
 * changes; onCall receives the scene the caller names.
 */
public abstract class MoneyChangeFunction {
    public String name;

    public abstract void onCall(String scene);
}
