package com.cyrelor.word.bean;

import java.util.List;

/**
 * Weather list reply: error_code 0 and data holding the city, the update time and one entry per
 * day (today first), each with its hourly forecast and life indexes.
 */
public class WeatherListBean extends BaseData<WeatherListBean.DataBean> {

    public static class DataBean {
        public String city;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String update_time;
        public List<SingleDayWeatherInfoBean> data;

        public String getCity() {
            return city;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public List<SingleDayWeatherInfoBean> getData() {
            return data;
        }

        public static class SingleDayWeatherInfoBean {
            public String date;
            public String week;
            /** Text of the weather, e.g. 多云. */
            public String wea;
            /** Icon key: qing, yun, yin, lei, shachen, bingbao, xue, yu, wu. */
            public String wea_img;
            /** Current, highest and lowest temperature in °C. */
            public String tem;
            public String tem1;
            public String tem2;
            public String humidity;
            public String pressure;
            /** Wind direction of the morning and of the afternoon. */
            public List<String> win;
            public String win_speed;
            public String sunrise;
            public String sunset;
            public String air_level;
            public List<HoursBean> hours;
            public List<IndexBean> index;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public String getWea() {
                return wea;
            }

            public String getWea_img() {
                return wea_img;
            }

            public String getTem() {
                return tem;
            }

            public String getTem1() {
                return tem1;
            }

            public String getTem2() {
                return tem2;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getPressure() {
                return pressure;
            }

            public List<String> getWin() {
                return win;
            }

            public String getWin_speed() {
                return win_speed;
            }

            public String getSunrise() {
                return sunrise;
            }

            public String getSunset() {
                return sunset;
            }

            public String getAir_level() {
                return air_level;
            }

            public List<HoursBean> getHours() {
                return hours;
            }

            public List<IndexBean> getIndex() {
                return index;
            }

            public static class HoursBean {
                /** Hour of the forecast, e.g. "14时". */
                public String hours;
                public String wea_img;
                public String tem;

                public String getHours() {
                    return hours;
                }

                public String getWea_img() {
                    return wea_img;
                }

                public String getTem() {
                    return tem;
                }
            }

            public static class IndexBean {
                public String level;

                public String getLevel() {
                    return level;
                }
            }
        }
    }
}
