/*
 * A config source that also exposes a mutable period.
 */
package app.core;

public interface ConfigProvider extends ConfigSource {
    MutablePeriod getPeriod();
}
