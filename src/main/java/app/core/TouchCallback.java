/*
 * Single-method callback that reports a boolean touched state through onTouch.
 */
package app.core;

public interface TouchCallback {
    void onTouch(boolean touched);
}
