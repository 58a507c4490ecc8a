/*
 * Shows a number that counts from a start value to an end value, with each step formatted between
 * a prefix and a suffix. Settings come from fixed defaults when the view is built from code, or
 * from styled attributes when it is inflated; either way initAttrs builds a CounterAnimator from
 * them and picks a formatter. The start, end, increment and interval setters copy all four view
 * fields into the animator, so the view fields are what the animator runs on. The formatter
 * depends on both autoFormat and counterType, so updateFormatter must run again after either one
 * changes.
 */
package com.cyrelor.word.modules.main.wechatclean.textcounter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.many.happy.weather.R;

import app.core.BothFormatter;
import app.core.CounterAnimator;
import app.core.CounterType;
import app.core.DecimalFormatter;
import app.core.IntegerFormatter;
import app.core.NumberFormatter;
import app.core.PlainFormatter;

public class CounterView extends AppCompatTextView {

	public String prefix, suffix, currentText;
	public NumberFormatter formatter;
	public CounterType counterType;
	public OnValueChangeListener valueChangeListener;
	public CounterAnimator counter;

	public long timeInterval;
	public float increment;
	public float startValue, endValue;

	public boolean autoStart;
	public boolean autoFormat;

	/**
	 * Both shorter constructors end here, and defStyleRes is always passed as 0.
	 */
	public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs, defStyleAttr, 0);
	}

	public CounterView(Context context) {
		this(context, /* attrs= */ null);
	}

	public CounterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void initAttrs(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		if (attrs == null) {
			prefix = "";
			suffix = "";
			currentText = "";

			timeInterval = 5;
			increment = 10;
			startValue = 0;
			endValue = 0;

			autoStart = false;
			autoFormat = true;

			counterType = CounterType.NUMBER;

			counter = new CounterAnimator(this, startValue, endValue, timeInterval, increment);

			updateFormatter();
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CounterView,
				defStyleAttr,
				defStyleRes);

		try {
			// Attributes are read by their position in the CounterView styleable, and a missing
			// text attribute becomes an empty string.
			CharSequence temp = a.getText(6);
			if (temp != null) prefix = temp.toString();
			else prefix = "";

			temp = a.getText(8);
			if (temp != null) suffix = temp.toString();
			else suffix = "";

			temp = a.getText(0);
			if (temp != null) currentText = temp.toString();
			else currentText = "";

			// The interval is read as a float and cut to a long, so 7.9 becomes 7 ms.
			timeInterval = (long) a.getFloat(9, 5);
			increment = a.getFloat(5, 10);
			startValue = a.getFloat(7, 0);
			endValue = a.getFloat(3, 0);

			autoStart = a.getBoolean(1, true);
			autoFormat = a.getBoolean(4, true);

			// The values 0, 1 and 2 map to NUMBER, DECIMAL and BOTH; any other value matches no
			// case.
			int format = a.getInteger(2, 0);
			switch (format) {
				case 0:
					counterType = CounterType.NUMBER;
					break;
				case 1:
					counterType = CounterType.DECIMAL;
					break;

				case 2:
					counterType = CounterType.BOTH;
					break;
			}

			// The array is recycled before the animator is built, and on an exception the catch
			// block recycles it and rethrows.
			a.recycle();

			counter = new CounterAnimator(this, startValue, endValue, timeInterval, increment);

			updateFormatter();
		} catch (Throwable th) {
			a.recycle();
			throw th;
		}
	}

	/**
	 * A running counter restarts from the value it has reached, not from the old start.
	 * removeCallbacks keeps a second copy of the animator from being queued.
	 */
	public void start() {
		if (counter.isRunning()) {
			setStartValue(counter.currentValue);
		}
		removeCallbacks(counter);
		post(counter);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Counting starts again each time the view is attached to a window.
		if (autoStart) start();
	}

	/**
	 * Unlike updateFormatter, this picks DecimalFormatter for BOTH as well as for DECIMAL.
	 */
	public void setAutoFormat(boolean autoFormat) {
		if (!autoFormat) {
			formatter = new PlainFormatter();
		} else if (counterType == CounterType.NUMBER) {
			formatter = new IntegerFormatter();
		} else {
			formatter = new DecimalFormatter();
		}
		this.autoFormat = autoFormat;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setCounterEndListener(CounterAnimator.EndListener endListener) {
		counter.setEndListener(endListener);
	}

	public void setCounterListener(CounterAnimator.ValueListener counterListener) {
		counter.setValueListener(counterListener);
	}

	public void setCounterType(CounterType type) {
		this.counterType = type;
		updateFormatter();
	}

	/**
	 * Builds the text from the current prefix and suffix, shows it, and then tells the listener
	 * the raw value.
	 */
	public void setCurrentTextValue(float value) {
		currentText = formatter.format(this.prefix, this.suffix, value);
		setText(currentText);
		if (valueChangeListener != null) valueChangeListener.onValueChanged(value);
	}

	/**
	 * All four animator values are copied again, not only the end, so a start value set on the
	 * view but not yet copied is also carried over.
	 */
	public void setEndValue(float endValue) {
		this.endValue = endValue;
		counter.startValue = startValue;
		counter.endValue = endValue;
		counter.delayMillis = timeInterval;
		counter.increment = increment;
	}

	public void setFormatter(NumberFormatter formatter) {
		this.formatter = formatter;
	}

	public void setIncrement(float increment) {
		this.increment = increment;
		counter.startValue = startValue;
		counter.endValue = endValue;
		counter.delayMillis = timeInterval;
		counter.increment = increment;
	}

	public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setStartValue(float startValue) {
		this.startValue = startValue;
		counter.startValue = startValue;
		counter.endValue = endValue;
		counter.delayMillis = timeInterval;
		counter.increment = increment;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setTimeInterval(long timeInterval) {
		this.timeInterval = timeInterval;
		counter.startValue = startValue;
		counter.endValue = endValue;
		counter.delayMillis = timeInterval;
		counter.increment = increment;
	}

	/**
	 * With autoFormat off, PlainFormatter is used whatever counterType is.
	 */
	public void updateFormatter() {
		if (!autoFormat) {
			formatter = new PlainFormatter();
			return;
		}
		switch (counterType) {
			case NUMBER:
				formatter = new IntegerFormatter();
				break;
			case DECIMAL:
				formatter = new DecimalFormatter();
				break;
			case BOTH:
				formatter = new BothFormatter();
				break;
		}
	}

	/**
	 * Called with the unformatted value after each text update.
	 */
	public interface OnValueChangeListener {

		void onValueChanged(float value);
	}
}
