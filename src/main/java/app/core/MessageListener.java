/*
 * Callback that receives one String per onMessage call.
 */
package app.core;

public interface MessageListener {
    void onMessage(String message);
}
