package app.core;

/**
 * Limits of the ad video cache: at most maxFiles files and maxSize bytes.
 */
public class ProxyConfig {
    public final int maxFiles;
    public final long maxSize;

    public ProxyConfig(int maxFiles, long maxSize) {
        this.maxFiles = maxFiles;
        this.maxSize = maxSize;
    }
}
