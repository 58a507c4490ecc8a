/*
 * Builds a date picker overlay: a dimmed full-screen FrameLayout that show attaches to the
 * activity's content view and dismiss removes, with the builder's layout pinned to its bottom.
 * buildWheels fills the layout's timepicker container with year, month and day NumberPickers that
 * start at today, inside a DividerFrame. Any wheel change runs updateDays to refit the day range,
 * then reports getDate to the date-change listener. Builder flags are read at each tap or key
 * press, so later changes to them take effect.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.many.happy.weather.R;

import org.joda.time.LocalDate;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker laid over the bottom of the screen: year, month and day wheels in the builder's
 * layout. confirm hands the chosen date to the builder's listener; every wheel turn is told to
 * the date-change listener. In lunar mode the day wheel names the lunar day of each date.
 */
public class TimePickerView {

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    public static final int START_YEAR = 1900;
    public static final int END_YEAR = 2100;

    public final TimePickerBuilder builder;
    public final FrameLayout overlay;
    public final View contentView;
    public NumberPicker yearWheel;
    public NumberPicker monthWheel;
    public NumberPicker dayWheel;
    public boolean lunarMode;
    public OnDismissListener onDismissListener;

    public TimePickerView(final TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        overlay = new FrameLayout(context);
        // Dimmed scrim; because it is clickable, it takes touches that miss the content, so views
        // underneath never get them.
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        // Touch-mode focusability lets requestFocus in show succeed, and the back-key listener
        // needs that focus to receive events.
        overlay.setFocusableInTouchMode(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.outSideCancelable) {
                    dismiss();
                }
            }
        });
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && builder.cancelable) {
                    dismiss();
                    return true;
                }
                // Back presses are consumed even when they do not dismiss (the down event, or any
                // back press while not cancelable), so they never reach the activity; other keys
                // pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, overlay, false);
        // Clickable content consumes taps inside the picker, so only taps on the scrim reach the
        // outside-tap dismiss.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(contentView, params);
        buildWheels(context);
        if (builder.customListener != null) {
            // Runs last, so the callback sees the layout with the wheels already added.
            builder.customListener.customLayout(contentView);
        }
    }

    public final void buildWheels(Context context) {
        LinearLayout holder = contentView.findViewById(R.id.timepicker);
        // With no timepicker container the wheel fields stay null, which updateDays and confirm
        // check for.
        if (holder == null) {
            return;
        }
        DividerFrame frame = new DividerFrame(context, builder.dividerColor);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        frame.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LocalDate today = new LocalDate();
        yearWheel = wheel(context, row, START_YEAR, END_YEAR, today.getYear(), shows(0));
        monthWheel = wheel(context, row, 1, 12, today.getMonthOfYear(), shows(1));
        dayWheel = wheel(context, row, 1, today.dayOfMonth().getMaximumValue(), today.getDayOfMonth(), shows(2));
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day range is refitted before the date is read, so turning 31 March to April
                // reports 30 April rather than an overflowed date.
                updateDays();
                if (builder.dateChangeListener != null) {
                    builder.dateChangeListener.onTimeSelectChanged(getDate());
                }
            }
        };
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        dayWheel.setOnValueChangedListener(listener);
        updateDays();
    }

    public final boolean shows(int index) {
        // A null type shows all wheels, and indexes past the end of a short array are hidden;
        // {true, true} shows year and month only.
        return builder.type == null || (index < builder.type.length && builder.type[index]);
    }

    public final NumberPicker wheel(Context context, LinearLayout row, int min, int max, int value, boolean visible) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Zero width with weight 1 shares the row evenly among the visible wheels; GONE wheels
        // take no share.
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Fits the day wheel to the chosen month, with lunar day names in lunar mode.
     */
    public final void updateDays() {
        if (dayWheel == null) {
            return;
        }
        LocalDate first = new LocalDate(yearWheel.getValue(), monthWheel.getValue(), 1);
        int days = first.dayOfMonth().getMaximumValue();
        // The chosen day is clamped to the new month length first, so 31 becomes 30 in a 30-day
        // month.
        int day = Math.min(dayWheel.getValue(), days);
        // Old names are dropped before the range changes, so the wheel never pairs one month's
        // names with another month's range.
        dayWheel.setDisplayedValues(null);
        dayWheel.setMaxValue(days);
        if (lunarMode) {
            String[] names = new String[days];
            for (int i = 0; i < days; i++) {
                LunarDate lunar = LunarConverter.convert(first.plusDays(i)).lunar;
                // Each name is the solar day number and the lunar day; on the day matching the
                // literal compared here, the lunar month name is shown instead of the day.
                names[i] = (i + 1) + " " + ("初一".equals(lunar.lunarDay) ? lunar.lunarMonth : lunar.lunarDay);
            }
            dayWheel.setDisplayedValues(names);
        }
        dayWheel.setValue(day);
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the result is local midnight of the chosen day;
        // Calendar months start at 0, hence the minus one.
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return calendar.getTime();
    }

    public void setLunarMode(boolean lunarMode) {
        this.lunarMode = lunarMode;
        updateDays();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        // Being attached to a parent is the showing state, so repeated show or dismiss calls do
        // nothing.
        return overlay.getParent() != null;
    }

    public void show() {
        if (isShowing() || !(builder.context instanceof Activity)) {
            return;
        }
        ViewGroup root = ((Activity) builder.context).findViewById(android.R.id.content);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Hands the chosen date to the builder's listener.
     */
    public void confirm() {
        // Nothing is reported when no wheels were built, and the picker is not dismissed here.
        if (builder.timeSelectListener != null && yearWheel != null) {
            builder.timeSelectListener.onTimeSelect(getDate(), contentView);
        }
    }

    /**
     * Holds the wheels and draws two lines of the divider colour around their middle row.
     */
    public static class DividerFrame extends FrameLayout {
        public final Paint paint = new Paint();

        public DividerFrame(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Lines at one and two thirds of the height frame the middle row; a 300 px frame gets
            // lines at 100 and 200.
            float third = getHeight() / 3f;
            canvas.drawLine(0, third, getWidth(), third, paint);
            canvas.drawLine(0, 2 * third, getWidth(), 2 * third, paint);
        }
    }
}
