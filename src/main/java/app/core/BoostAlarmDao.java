/*
 * Maps boost alarm rows in tb_boost_alarm to BoostAlarmEntity through the BaseDao hooks for
 * columns, table name, row reading and value writing, and adds helpers that delete by alarm time
 * and change an alarm's status.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BoostAlarmDao extends BaseDao<BoostAlarmEntity> {

    /**
     * _id is read back into entities but is never written by writeValues.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "boost_alarm_time",
            "boost_alarm_status",
    };

    public BoostAlarmDao(Context context, SQLiteDatabase database) {
        super(context, database);
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    /**
     * 删除一个定时数据
     */
    public void delete(String time) {
        // Matches rows on boost_alarm_time against the given string.
        deleteByColumn("boost_alarm_time", (Object) time);
    }

    /**
     * 更新定时状态
     */
    public void update(int status, int time) {
        // Finds rows by boost_alarm_time and sets their boost_alarm_status to the new value.
        update("boost_alarm_status", status, "boost_alarm_time", time);
    }

    @Override
    public String getTableName() {
        return "tb_boost_alarm";
    }

    @Override
    public BoostAlarmEntity readRow(Cursor cursor) {
        return new BoostAlarmEntity(cursor);
    }

    @Override
    public void writeValues(ContentValues values, BoostAlarmEntity boostAlarmEntity) {
        values.put("boost_alarm_time", boostAlarmEntity.getAlarmTime());
        values.put("boost_alarm_status", boostAlarmEntity.getAlarmStatus());
    }
}
