package app.core;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * Sets up a TimePickerView: the layout that holds the date wheels and the buttons, which wheels
 * show, the line colour around the chosen row, how it may be closed, and who hears the choice.
 */
public class TimePickerBuilder {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener dateChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public boolean cancelable = true;
    public boolean outSideCancelable = true;
    public int dividerColor = 0xFFDDDDDD;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * The layout must hold a LinearLayout with id timepicker for the wheels; customListener gets
     * the inflated layout to find its own views.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setOnDateChangeListener(OnTimeSelectChangeListener listener) {
        this.dateChangeListener = listener;
        return this;
    }

    /**
     * Year, month, day, hour, minute, second: which wheels show. This picker has wheels for the
     * first three only.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Whether the back key closes the picker.
     */
    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * Whether a tap outside the picker closes it.
     */
    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
