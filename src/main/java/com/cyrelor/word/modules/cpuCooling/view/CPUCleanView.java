/*
 * Custom LinearLayout that inflates the cooling layout and shows a CPU temperature message chosen
 * by thresholds from AppConfig. The number and unit are filled in only when isShowDetail is true.
 * setHintTextStringByCpuTemp relies on the text views found in the constructor.
 */
package com.cyrelor.word.modules.cpuCooling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.Random;

import app.core.FontHelper;
import app.core.AppConfig;
import app.core.TextFormatter;

public class CPUCleanView extends LinearLayout {

    /**
     * False by default, so the number and unit texts stay unchanged unless a caller sets this
     * before passing a temperature.
     */
    public boolean isShowDetail;
    public Context context;

    public TextView hotText,tempNumText,tempUnitText ;

    public int temperature;

    /**
     * Bounds are read from AppConfig on each call. A value at or below the minimum gives the
     * normal message, one at or above the maximum gives the fast-rising message, and anything
     * between gives the slightly-high message. For example, with min 40 and max 60: 40 is normal,
     * 50 is slightly high, and 60 is fast-rising.
     */
    public void setHintTextStringByCpuTemp(int cpu_temp){
        temperature = cpu_temp;
        int cpu_temp_min = AppConfig.getConfig().getInterval().getCpuCondition().getCPUCool_temp_Min();
        int cpu_temp_max = AppConfig.getConfig().getInterval().getCpuCondition().getCPUCool_temp_Max();
        if (cpu_temp <= cpu_temp_min) {
            hotText.setText(context.getString(R.string.CPU_temperature_is_normal));
        } else if (cpu_temp >= cpu_temp_max) {
            hotText.setText(context.getString(R.string.CPU_temperature_is_increasing_fast));
        } else {
            hotText.setText(context.getString(R.string.CPU_temperature_is_a_bit_high));
        }
        if (isShowDetail) {
            tempNumText.setText(String.valueOf(temperature) );
            tempUnitText.setText(TextFormatter.getTemperatureUnit() );
        }
    }
    /**
     * Each constructor delegates down to the three-argument one, so views built in code and views
     * inflated from XML are set up the same way.
     */
    public CPUCleanView(Context context) {
        this(context, null);
    }

    public CPUCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPUCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new SparseArray<>();
        new ArrayList<>();
        new Random();
        this.context = context;
        // Inflated with this view as root, so the layout's views become children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_cpu_cooling_clean, this);
        RelativeLayout rl_snow = (RelativeLayout) findViewById(R.id.snow_layout);
        RelativeLayout lineLayout = (RelativeLayout) findViewById(R.id.line_layout);
        RelativeLayout cpuTempLayout = (RelativeLayout) findViewById(R.id.rl_cpu_temp);
        RelativeLayout coolLayout = (RelativeLayout) findViewById(R.id.rl_cool_down);

        tempNumText = (TextView) findViewById(R.id.tv_cpu_temp_num);
        tempUnitText = (TextView) findViewById(R.id.tv_cpu_temp_unit);
        hotText = (TextView) findViewById(R.id.tv_cpu_hot);

        // Only the number and unit use FontHelper's typeface; hotText keeps the font from the
        // layout.
        tempNumText.setTypeface(FontHelper.getTypeface());
        tempUnitText.setTypeface(FontHelper.getTypeface());

    }
}
