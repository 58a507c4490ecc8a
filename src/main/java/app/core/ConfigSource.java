package app.core;

/**
 * Something a config value can be read from; ConfigProvider adds the period it covers.
 */
public interface ConfigSource {
}
