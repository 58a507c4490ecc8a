package app.core;

/**
 * Hears a speed test run: speeds are in bytes per second. onProgress gives the speed of the last
 * round, the average so far and the share of rounds done (0..1); onFinish gives the final
 * download and upload speeds, both -1 when the test failed.
 */
public interface SpeedListener {
    void onStart();

    void onProgress(long speed, long totalSpeed, float percent);

    void onFinish(long finalDownSpeed, long finalUpSpeed);
}
