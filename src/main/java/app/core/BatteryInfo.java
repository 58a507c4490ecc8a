package app.core;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BatteryInfo implements Parcelable, Cloneable {

    /**
     * Computed once when the class loads. updatePower leaves the power fields unchanged while this
     * is 0 or less.
     */
    public static double powerFactor = MathUtils.getPowerFactor(AppContext.get());
    public static final Parcelable.Creator<BatteryInfo> CREATOR = new Parcelable.Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel source) {
            return new BatteryInfo(source);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
    /**
     * Filled lazily by getEstimatedTime as [hours, minutes]. It is not written to the parcel, so
     * an unparcelled copy starts with null.
     */
    public List<Integer> cachedTimes = null;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer containing the current status constant.
     */
    public int status;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer containing the current health constant.
     */
    public int health;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * boolean indicating whether a battery is present.
     */
    public boolean present;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer field containing the current battery level.
     */
    public int level;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer containing the maximum battery level.
     */
    public int scale;

    public double currentPower;
    public double totalPower;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * Resource id of small status bar icon indicating the current battery level.
     */
    public int iconSmallResId;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer constant indicating whether the device is plugged in to a power
     * source; 0 means it is on battery, other constants are different types
     * of power sources.
     */
    public int plugged;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * integer containing the current battery voltage level.
     */
    public int voltage;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * int containing the current battery temperature.
     */
    public int temperature;

    /**
     * Extra for {@link android.content.Intent#ACTION_BATTERY_CHANGED}:
     * String describing the technology of the current battery.
     */
    public String technology;
    public long timestamp;

    public BatteryInfo() {
    }

    /**
     * Returns a two-element list [hours, minutes], rebuilt only when nothing is cached or the
     * battery-saver interval has passed since TimeSource's last time. For example, an estimate of
     * 135 minutes gives [2, 15]. An estimate of 0 or less gives [0, 0].
     */
    public List<Integer> getEstimatedTime() {
        long saverInterval = AppConfig.getConfig().getInterval().getBatterySaver().getSaverInterval();
        // recompute when nothing is cached yet or the saver interval has passed
        if (cachedTimes == null || (System.currentTimeMillis() - TimeSource.getLastOptimizationTime() > saverInterval)) {
            int esValue = estimateMinutes();

            int hours = esValue > 0 ? esValue / 60 : 0;
            int minutes = esValue > 0 ? esValue % 60 : 0;
            cachedTimes = new ArrayList<>();
            cachedTimes.add(hours);
            cachedTimes.add(minutes);
        }
        return cachedTimes;
    }

    /**
     * Scales the total power by the charge fraction. For example, a factor of 3000 with level 50
     * and scale 100 gives currentPower 1500. With no factor or a scale of 0, both fields keep
     * their earlier values.
     */
    public final void updatePower() {
        if (powerFactor > 0 && scale > 0) {
            this.totalPower = powerFactor;
            this.currentPower = powerFactor * this.level / (double) this.scale;
        }
    }


    public int getLevel() {
        return level;
    }

    /**
     * Uses integer division, so the result is rounded down: level 57 of scale 100 gives 57. A
     * scale of 0 is first replaced by 100 through getScale.
     */
    public int getPercentage() {

        return (int) (100 * getLevel() / getScale());
    }

    /**
     * Each call gives a new random value. The result is always 20 at a level of 10 or less.
     * Otherwise a result below 5 becomes 5 to 9, and 90 or more becomes 61 to 90.
     */
    public int estimateMinutes() {
        // difference of two randomly weighted estimates based on the current level
        double t1 = (18 * (double) level / (double) scale) * 60d * (0.5 * RandomSource.lowerFactor() + 0.5);
        double t2 = (18 * (double) level / (double) scale) * 60d * (0.5 * RandomSource.upperFactor() + 0.5);
        int result = (int) (t2 - t1);
        if (result < 5) {
            result = 5 + (new Random().nextInt(5));
        }

        // keep the estimate within a plausible range
        if (level <= 10) {
            result = 20;
        } else if (result >= 90) {
            result = 60 + 1 + (new Random().nextInt(30));
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Return the status field from the Intent extras, one of
     * BATTERY_STATUS_CHARGING, BATTERY_STATUS_DISCHARGING,
     * BATTERY_STATUS_NOT_CHARGING, BATTERY_STATUS_FULL, or
     * BATTERY_STATUS_UNKNOWN.
     */
    public int getStatus() {
        return status;
    }


    /**
     * Writes 100 back into scale when it is 0, so that later divisions by the scale stay finite.
     */
    public int getScale() {
        if (scale == 0) {
            scale = 100;
        }
        return scale;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "status=" + status +
                ", health=" + health +
                ", present=" + present +
                ", level=" + level +
                ", scale=" + scale +
                ", currentPower=" + currentPower +
                ", totalPower=" + totalPower +
                ", iconSmallResId=" + iconSmallResId +
                ", plugged=" + plugged +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", technology='" + technology + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field by field. Changing
     * one without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.status);
        dest.writeInt(this.health);
        // present is stored as an int and read back as true only for 1.
        dest.writeInt(this.present ? 1 : 0);
        dest.writeInt(this.scale);
        dest.writeInt(this.iconSmallResId);
        dest.writeInt(this.plugged);
        dest.writeInt(this.voltage);
        dest.writeInt(this.temperature);
        dest.writeString(this.technology);
        dest.writeDouble(this.currentPower);
        dest.writeDouble(this.totalPower);
        dest.writeLong(this.timestamp);
    }

    /**
     * A null intent leaves every field at its default and skips updatePower. A missing scale extra
     * defaults to 100, and a missing technology becomes the empty string.
     */
    public BatteryInfo(Intent intent) {
        if (intent == null) {
            return;
        }

        this.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        this.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        this.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        this.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        this.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        this.iconSmallResId = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        this.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        this.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        this.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        final String tech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        this.technology = tech == null ? "" : tech;
        this.timestamp = System.currentTimeMillis();
        // Runs last because it depends on level and scale having been read.
        updatePower();
    }

    public BatteryInfo(Parcel in) {
        this.level = in.readInt();
        this.status = in.readInt();
        this.health = in.readInt();
        this.present = in.readInt() == 1 ? true : false;
        this.scale = in.readInt();
        this.iconSmallResId = in.readInt();
        this.plugged = in.readInt();
        this.voltage = in.readInt();
        this.temperature = in.readInt();
        this.technology = in.readString();
        this.currentPower = in.readDouble();
        this.totalPower = in.readDouble();
        this.timestamp = in.readLong();
    }
}
