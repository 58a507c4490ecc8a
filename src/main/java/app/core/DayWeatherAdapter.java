/*
 * Binds a list of daily forecast beans to RecyclerView rows. onCreateViewHolder inflates
 * item_day_weather into a DayHolder that looks up its five views once. onBindViewHolder fills
 * those views from the bean at the position and picks the icon through getWeatherIcon. The list is
 * kept by reference, not copied, so changes the caller makes to it show up once the adapter is
 * notified.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.WeatherListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily forecast list of the home page: one row per day with weekday, date, icon, weather text
 * and the lowest ~ highest temperature.
 */
public class DayWeatherAdapter extends RecyclerView.Adapter<DayWeatherAdapter.DayHolder> {
    public final Context context;
    public final List<WeatherListBean.DataBean.SingleDayWeatherInfoBean> days;

    public DayWeatherAdapter(Context context, List<WeatherListBean.DataBean.SingleDayWeatherInfoBean> days) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount gives 0 and binding never reads a null
        // list.
        this.days = days != null ? days : new ArrayList<WeatherListBean.DataBean.SingleDayWeatherInfoBean>();
    }

    /**
     * Icon for the weather key of the server (qing, yun, yin, lei, shachen, bingbao, xue, yu, wu);
     * an unknown or missing key shows as sunny.
     */
    public static int getWeatherIcon(String key) {
        // Switching on a null String would throw a NullPointerException, so null is caught here
        // and shown as the sunny icon.
        if (key == null) {
            return R.drawable.sprint_lock_weather_type_qing;
        }
        switch (key) {
            case "yun":
                return R.drawable.sprint_lock_weather_type_duoyun;
            case "yin":
                return R.drawable.sprint_lock_weather_type_yin;
            case "lei":
                return R.drawable.sprint_lock_weather_type_leidian;
            case "shachen":
                return R.drawable.sprint_lock_weather_type_longjuanfeng;
            case "bingbao":
                return R.drawable.sprint_lock_weather_type_bingbao;
            case "xue":
                return R.drawable.sprint_lock_weather_type_xue;
            case "yu":
                return R.drawable.sprint_lock_weather_type_yu;
            case "wu":
                return R.drawable.sprint_lock_weather_type_wu;
            // "qing" and every key not listed above, e.g. "fog", land here and show the sunny
            // icon.
            case "qing":
            default:
                return R.drawable.sprint_lock_weather_type_qing;
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_weather, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        // The position comes from RecyclerView within 0 to getItemCount minus one, so it always
        // indexes the same list.
        WeatherListBean.DataBean.SingleDayWeatherInfoBean day = days.get(position);
        holder.weekText.setText(day.getWeek());
        holder.dateText.setText(day.getDate());
        holder.weatherIcon.setImageResource(getWeatherIcon(day.getWea_img()));
        holder.weatherText.setText(day.getWea());
        // tem2 fills the first placeholder of the format string and tem1 the second.
        holder.tempText.setText(context.getString(R.string.weather_temp_range_format, day.getTem2(), day.getTem1()));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView weekText;
        public final TextView dateText;
        public final ImageView weatherIcon;
        public final TextView weatherText;
        public final TextView tempText;

        /**
         * Views are found once per holder, so each bind only sets their content instead of
         * searching the row again.
         */
        public DayHolder(View itemView) {
            super(itemView);
            weekText = itemView.findViewById(R.id.tv_day_week);
            dateText = itemView.findViewById(R.id.tv_day_date);
            weatherIcon = itemView.findViewById(R.id.img_day_weather);
            weatherText = itemView.findViewById(R.id.tv_day_wea);
            tempText = itemView.findViewById(R.id.tv_day_temp);
        }
    }
}
