package com.cyrelor.word.modules.mirror;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.DatabaseConfig;
import app.core.HuangLiDao;
import app.core.OpenHelper;
import app.core.ResourceSource;

/**
 * The almanac database (file huangli.db, one HuangLi row a day), read through huangLiDao. The app
 * ships its rows as assets/huangli.db, copied to the database path the first time; without the
 * asset a new file gets the empty schema (HuangLiDatabase_Impl.createAllTables).
 */
public abstract class HuangLiDatabase extends ResourceSource {

    public static final String NAME = "huangli.db";

    private static volatile HuangLiDatabase instance;

    public abstract HuangLiDao huangLiDao();

    public static HuangLiDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HuangLiDatabase.class) {
                if (instance == null) {
                    copyShippedData(context);
                    HuangLiDatabase db = new HuangLiDatabase_Impl();
                    db.init(new DatabaseConfig(context.getApplicationContext(), NAME, new OpenHelper.FrameworkFactory()));
                    instance = db;
                }
            }
        }
        return instance;
    }

    /**
     * Puts assets/huangli.db (same schema, version and identity hash) where the database is opened,
     * unless a file is already there.
     */
    static void copyShippedData(Context context) {
        File file = context.getDatabasePath(NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(NAME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
        }
    }
}
