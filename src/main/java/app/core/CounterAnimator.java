/*
 * Counts a CounterView from startValue to endValue in steps of increment by reposting itself on
 * the view every delayMillis. Each run shows currentValue and advances it by one step. Once
 * hasMore is false, run shows exactly endValue, fires the end and value listeners and clears
 * running. stopAndGetValue cancels the pending post and returns the last value shown.
 */
package app.core;

import com.cyrelor.word.modules.main.wechatclean.textcounter.CounterView;

public class CounterAnimator implements Runnable {

    public CounterView view;
    public float startValue;
    public float endValue;
    public long delayMillis;
    public float increment;
    public boolean interrupted;
    public boolean running;
    public float currentValue = 0;
    public float lastValue;
    public ValueListener valueListener;

    public CounterAnimator(CounterView view, float startValue, float endValue, long delayMillis, float increment) {

        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.delayMillis = delayMillis;
        this.increment = increment;
        this.currentValue = startValue;
        // Starts one step behind, so hasMore's "current has not fallen behind last" test passes on
        // the first run; e.g. start 0, increment 5 gives lastValue -5.
        this.lastValue = startValue - increment;
    }

    public float stopAndGetValue() {
        interrupted = true;
        view.removeCallbacks(this);
        return lastValue;
    }

    public final boolean hasMore() {

        // A positive step continues while current is at or ahead of last and below endValue; a
        // negative step mirrors this. A zero increment never continues.
        if (increment > 0) return !(currentValue < lastValue || currentValue >= endValue);
        else if (increment < 0) return !(currentValue >= lastValue || currentValue <= endValue);
        return false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {

        interrupted = false;
        running = true;
        if (hasMore()) {

            boolean flag = false;
            // If currentValue has overshot endValue, endValue is shown instead.
            if (increment > 0.0F) {
                flag = currentValue <= endValue;
            } else if (increment == 0.0F) {
                return;
            } else {
                flag = currentValue >= endValue;
            }

            float newValue;
            if (flag) {
                newValue = currentValue;
            } else {
                newValue = endValue;
            }

            if (!interrupted) {
                view.setCurrentTextValue(newValue);
                lastValue = currentValue;
                currentValue += increment;
                // Removing before posting keeps at most one pending run on the view.
                view.removeCallbacks(this);
                view.postDelayed(this, delayMillis);
            }
        } else {

            float newValue;
            // The final frame is always exactly endValue: 0 to 10 in steps of 3 shows 0, 3, 6, 9,
            // then currentValue 12 fails hasMore and 10 is shown.
            newValue = endValue;
            view.setCurrentTextValue(newValue);
            if (null != endListener) {
                endListener.onEnd();
            }

            if (null != valueListener) {
                valueListener.onValueChanged(newValue);
            }
            running = false;
        }
    }


    public EndListener endListener;

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public interface EndListener {
        void onEnd();
    }

    public interface ValueListener {
        void onValueChanged(float currentValue);
    }

}
