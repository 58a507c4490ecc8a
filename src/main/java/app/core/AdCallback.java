/*
 * Callback that receives a placement id as its single result.
 */
package app.core;

public interface AdCallback {
    void onResult(String placementId);
}
