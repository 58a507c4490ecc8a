/*
 * Receives an enable flag and an int result through onChanged.
 */
package app.core;

public interface StateListener {
    void onChanged(boolean enable, int result);
}
