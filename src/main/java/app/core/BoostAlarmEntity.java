/*
 * Holds one alarm's time and status, read from a cursor row by column name, and orders alarms by
 * ascending time.
 */
package app.core;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class BoostAlarmEntity implements Comparable<BoostAlarmEntity> {
    public int alarmTime;
    public int alarmStatus;

    public BoostAlarmEntity() {
    }

    @Override
    public int compareTo(@NonNull BoostAlarmEntity boostAlarmEntity) {
        int boostTime = alarmTime;
        int stopLevel = boostAlarmEntity.alarmTime;
        // Explicit comparison avoids the overflow that subtracting the two times could cause;
        // equal times give 0.
        return boostTime > stopLevel ? 1 : boostTime < stopLevel ? -1 : 0;
    }

    public int getAlarmStatus() {
        return this.alarmStatus;
    }

    public BoostAlarmEntity(Cursor cursor) {
        alarmTime = cursor.getInt(cursor.getColumnIndex("boost_alarm_time"));
        alarmStatus = cursor.getInt(cursor.getColumnIndex("boost_alarm_status"));
    }

    public int getAlarmTime() {
        return this.alarmTime;
    }
}
