package app.core;

import com.cyrelor.word.bean.WeatherListBean;

/**
 * Keeps what the last weather load gave, for the parts of the app that show the weather without
 * loading it themselves. Holds 0 until a load has succeeded.
 */
public final class WeatherCache {
    public static volatile int temperature;

    /**
     * Today's temperature in °C from the last load.
     */
    public static int getTemperatureCode() {
        return temperature;
    }

    /**
     * Takes today's temperature (the first day of the list); a value that is not a number is
     * ignored.
     */
    public static void update(WeatherListBean.DataBean data) {
        if (data == null || data.getData() == null || data.getData().isEmpty()) {
            return;
        }
        String tem = data.getData().get(0).getTem();
        if (tem == null) {
            return;
        }
        try {
            temperature = Integer.parseInt(tem.replace("°", "").replace("℃", "").trim());
        } catch (NumberFormatException e) {
            // keep the previous value
        }
    }
}
