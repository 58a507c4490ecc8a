/*
 * Watches the accelerometer and calls a focus listener once the device comes to rest after moving.
 * The shared instance from getInstance() must get init() before use, which registers it as a
 * listener. Each reading is compared with the previous one to switch between still and moving, and
 * a pending focus fires after more than half a second of stillness.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Calendar;

public class BackgroundTaskRunner implements SensorEventListener {
    public static BackgroundTaskRunner instance =null;
    public SensorManager sensorManager;
    public Sensor sensor;
    public OnFocusListener focusListener;
    public long stillSince = 0;
    /**
     * 0 means no reading since the last reset; after that it holds STILL or MOVING.
     */
    public int state;

    public int lastX;
    public int lastY;
    public int lastZ;

    public Calendar calendar;
    public boolean paused = false;

    public boolean focusPending = false;
    private static final int STILL = 1;
    private static final int MOVING = 2;
    public static BackgroundTaskRunner getInstance() {
        if (instance == null) instance = new BackgroundTaskRunner();
        return instance;
    }


    /**
     * Must run before start(), because start() registers with the manager and sensor fetched here.
     */
    public void init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        start();
    }

    public final void reset() {
        state = 0;
        focusPending = false;
        lastX = lastY = lastZ = 0;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) return;
        if(paused){
            // While paused, every reading clears the state, so after resuming the first reading
            // only sets a baseline and cannot trigger focus.
            reset();
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Readings are truncated to whole numbers, so a change from 9.2 to 9.8 counts as no
            // change at all.
            int xVal = (int) event.values[0];
            int yVal = (int) event.values[1];
            int zVal = (int) event.values[2];
            calendar = Calendar.getInstance();
            long stillTime = calendar.getTimeInMillis();
            calendar.get(Calendar.SECOND);
            if (state != 0) {
                int xDiff = Math.abs(lastX - xVal);
                int yDiff = Math.abs(lastY - yVal);
                int zDiff = Math.abs(lastZ - zVal);
                // Example: going from (0, 9, 0) to (1, 9, 1) gives sqrt(2), about 1.414, which
                // exceeds 1.4 and marks the device as moving, while a step of 1 on a single axis
                // does not.
                double diff = Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
                if (diff > 1.4d) {
                    Log.i("SensorControler", "mobile moving");
                    state = MOVING;
                } else {
                    // Only the first still reading after movement restarts the clock and arms the
                    // focus.
                    if (state == MOVING) {
                        stillSince = stillTime;
                        focusPending = true;
                    }
                    // Later still readings fire the focus once more than 500 ms have passed since
                    // that first still reading; any new movement arms it again.
                    if (focusPending && stillTime - stillSince > 500 && !paused) {
                        focusPending = false;
                        if (this.focusListener != null) {
                            Log.d("SensorControler", "onSensorChanged: mCameraFocusListener.onFocus");
                            this.focusListener.onFocus();
                        }
                        Log.i("SensorControler", "mobile focusing");
                    }
                    state = STILL;
                }
            } else {
                // The first reading after a reset only records a baseline and the time.
                stillSince = stillTime;
                state = STILL;
            }
            lastX = xVal;
            lastY = yVal;
            lastZ = zVal;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setFocusListener(OnFocusListener listener) {
        this.focusListener = listener;
    }

    public interface OnFocusListener {
        void onFocus();
    }


    public void start() {
        reset();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
