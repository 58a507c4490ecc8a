package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The white list database: one table VirusWhite of the apps the user chose to keep although the
 * virus scan reported them.
 */
public class VirusWhiteDbHelper extends SQLiteOpenHelper {

    public VirusWhiteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS VirusWhite (_id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, name TEXT, md5 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
