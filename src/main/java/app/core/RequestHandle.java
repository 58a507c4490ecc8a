/*
 * Declares a request that can be started after a delay and cancelled.
 */
package app.core;

public interface RequestHandle {

    void request(long delayTime);

    void cancel();
}
