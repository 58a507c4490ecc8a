package com.cyrelor.word.modules.mirror;

import android.content.Context;

import app.core.DatabaseConfig;
import app.core.HuangLiDao;
import app.core.OpenHelper;
import app.core.ResourceSource;

/**
 * The almanac database (file huangli.db, one HuangLi row a day). The app ships no rows: a new file
 * gets the empty schema (HuangLiDatabase_Impl.createAllTables), and rows put in the table are read
 * through huangLiDao.
 */
public abstract class HuangLiDatabase extends ResourceSource {

    public static final String NAME = "huangli.db";

    private static volatile HuangLiDatabase instance;

    public abstract HuangLiDao huangLiDao();

    public static HuangLiDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HuangLiDatabase.class) {
                if (instance == null) {
                    HuangLiDatabase db = new HuangLiDatabase_Impl();
                    db.init(new DatabaseConfig(context.getApplicationContext(), NAME, new OpenHelper.FrameworkFactory()));
                    instance = db;
                }
            }
        }
        return instance;
    }
}
