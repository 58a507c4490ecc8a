package app.core;

import com.cyrelor.word.bean.WeatherListBean;

/**
 * Screen that shows the weather: today's conditions, the hourly list and the daily list.
 */
public interface WeatherView extends BaseContract {
    void showWeather(WeatherListBean.DataBean weatherBean);
}
