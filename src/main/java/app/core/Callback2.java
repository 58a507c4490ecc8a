/*
 * Single-method callback that receives one untyped value.
 */
package app.core;

public interface Callback2 {

    void onValue(Object value);
}
