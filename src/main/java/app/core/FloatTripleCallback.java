/*
 * Single-method callback that receives three float values at once.
 */
package app.core;

public interface FloatTripleCallback {

    void onValues(float v1, float v2, float v3);
}
