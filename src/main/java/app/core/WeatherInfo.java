package app.core;

/**
 * Weather shown by the cleaner service's views: the temperature in °C.
 */
public final class WeatherInfo {
    public final int temperature;

    public WeatherInfo(int temperature) {
        this.temperature = temperature;
    }
}
