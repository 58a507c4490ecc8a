/*
 * Single-method callback: invoke takes no arguments and hands nothing back to its caller.
 */
package app.core;

public interface ActionCallback2 {
    void invoke();
}
