/*
 * Binds a list of hourly forecast entries to RecyclerView rows, one row per entry:
 * onCreateViewHolder inflates item_hour_weather, HourHolder looks up its three views once, and
 * onBindViewHolder fills them from the entry at the position. The icon comes from
 * DayWeatherAdapter.getWeatherIcon, so both adapters turn weather image codes into drawables the
 * same way.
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
 * Hourly forecast strip of the home page: one column per hour with time, icon and temperature.
 */
public class HourWeatherAdapter extends RecyclerView.Adapter<HourWeatherAdapter.HourHolder> {
    public final Context context;
    public final List<WeatherListBean.DataBean.SingleDayWeatherInfoBean.HoursBean> hours;

    /**
     * A null list is replaced by an empty one, so getItemCount answers 0 and binding never touches
     * null. A non-null list is kept by reference, so changes to it show once the caller notifies
     * the adapter.
     */
    public HourWeatherAdapter(Context context, List<WeatherListBean.DataBean.SingleDayWeatherInfoBean.HoursBean> hours) {
        this.context = context;
        this.hours = hours != null ? hours : new ArrayList<WeatherListBean.DataBean.SingleDayWeatherInfoBean.HoursBean>();
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hour_weather, parent, false);
        return new HourHolder(view);
    }

    @Override
    public void onBindViewHolder(HourHolder holder, int position) {
        WeatherListBean.DataBean.SingleDayWeatherInfoBean.HoursBean hour = hours.get(position);
        holder.timeText.setText(hour.getHours());
        holder.weatherIcon.setImageResource(DayWeatherAdapter.getWeatherIcon(hour.getWea_img()));
        holder.tempText.setText(context.getString(R.string.weather_temp_format, hour.getTem()));
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public static class HourHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final ImageView weatherIcon;
        public final TextView tempText;

        public HourHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_hour_time);
            weatherIcon = itemView.findViewById(R.id.img_hour_weather);
            tempText = itemView.findViewById(R.id.tv_hour_temp);
        }
    }
}
