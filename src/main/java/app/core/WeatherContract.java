package app.core;

/**
 * What the weather screen asks of its presenter.
 */
public interface WeatherContract {
    void loadWeather();
}
