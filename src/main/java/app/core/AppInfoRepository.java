/*
 * Keeps one process-wide repository that opens the SQLite database spc.db through DbOpenHelper and
 * gives the same writable connection to each DAO. The instance is built lazily by the nested
 * holder on the first getInstance call, so AppContext.getContext() must already return a context
 * by then. DbOpenHelper creates the five tables on first open and, on a version change, either
 * rebuilds the alarm table or resets the junk tables.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppInfoRepository {

    public AppJunkSizeDao junkSizeDao;
    public JunkPathDao junkPathDao;
    public AppInfoDao appInfoDao;
    public NotificationDao notificationDao;

    public static AppInfoRepository getInstance() {
        return AppInfoRepository.SingletonHolder.getInstance();
    }

    public JunkPathDao getJunkPathDao() {
        return junkPathDao;
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public AppJunkSizeDao getJunkSizeDao() {
        return junkSizeDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, that is on the first getInstance call,
         * which is also when the database is opened.
         */
        public static AppInfoRepository instance = new AppInfoRepository();

        public static AppInfoRepository getInstance() {
            return instance;
        }

    }

    public AppInfoRepository() {
        // getWritableDatabase runs onCreate or onUpgrade on first open, so the schema is ready
        // before any DAO receives this shared connection.
        SQLiteDatabase db = new DbOpenHelper(AppContext.getContext()).getWritableDatabase();

        junkSizeDao = new AppJunkSizeDao(AppContext.getContext(), db);
        junkPathDao = new JunkPathDao(AppContext.getContext(), db);
        new BoostAlarmDao(AppContext.getContext(), db);
        notificationDao = new NotificationDao(AppContext.getContext(), db);
        appInfoDao = new AppInfoDao(AppContext.getContext(), db);

    }

    public static class DbOpenHelper extends SQLiteOpenHelper {
        public final String tag = DbOpenHelper.class.getSimpleName();

        //数据库版本号
        public static final int VERSION = 7;

        public DbOpenHelper(Context context) {
            super(context, "spc.db", null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger2.log(tag + " onCreate ");
            //当首次创建或版本升级时，创建表
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_app_junk_size ( _id INTEGER , pkg_name TEXT NOT NULL PRIMARY KEY,sort  INTEGER default 0 ,pkg_junk_size long " +
                    ");");
            // pkg_junk_path is UNIQUE, so each path can be stored only once.
            db.execSQL("CREATE TABLE IF NOT EXISTS delete_junk_path ( _id INTEGER PRIMARY KEY AUTOINCREMENT, pkg_name TEXT ,pkg_junk_path TEXT NOT NULL UNIQUE ,create_time long" +
                                               " );");
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_boost_alarm ( _id INTEGER PRIMARY KEY AUTOINCREMENT, boost_alarm_time int, boost_alarm_status int );");
            db.execSQL("CREATE TABLE IF NOT EXISTS noti_interceptor ( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT ,content TEXT ,small_icon_id INTEGER default 0 ,when_time long ,pkg_name TEXT ,ignore_white_list INTEGER default 0 " +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS appinfo_interceptor ( _id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT ,app_state TEXT ,firstInstallTime long ,openSwitchTime long ,pkg_name TEXT , " +
                    "pkg_version TEXT ,ignore_white_list INTEGER default 0 );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //当数据库版本更新时会调用此函数
            Logger2.log(tag + " onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            // An upgrade whose target is version 6 rebuilds only tb_boost_alarm and loses its
            // rows; an upgrade from 6 to 7 takes the else branch.
            if (newVersion == 6 && newVersion > oldVersion) {
                db.execSQL("drop table if exists tb_boost_alarm");
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_boost_alarm ( _id INTEGER PRIMARY KEY AUTOINCREMENT, boost_alarm_time int, boost_alarm_status int );");
            } else {
                // Other upgrades drop only the two junk tables; onCreate then recreates them,
                // while its IF NOT EXISTS clauses leave the other three tables and their rows
                // untouched.
                db.execSQL("drop table if exists tb_app_junk_size");
                db.execSQL("drop table if exists delete_junk_path");
                onCreate(db);
            }
        }
    }
}
