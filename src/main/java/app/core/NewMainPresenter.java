package app.core;

/**
 * Presenter of the home page: its weather part (attach the page, then loadWeather).
 */
public class NewMainPresenter extends WeatherPresenter {
}
