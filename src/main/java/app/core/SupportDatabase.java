package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

/**
 * An open SQLite database: runs SQL, and runs queries whose arguments are bound by a SqlProgram
 * (so numbers stay numbers, unlike the String[] of rawQuery).
 */
public class SupportDatabase {

    private static final String[] NO_ARGS = new String[0];

    public final SQLiteDatabase db;

    public SupportDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor query(final SqlProgram query) {
        return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                query.bindTo(new ProgramBinder(program));
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query.getSql(), NO_ARGS, null);
    }

    /** A statement compiled once, whose arguments are bound before each run. */
    public WriteStatement compileStatement(String sql) {
        return new ProgramBinder(db.compileStatement(sql));
    }

    /**
     * Binds onto a framework program.
     */
    private static final class ProgramBinder implements WriteStatement {
        private final SQLiteProgram program;

        ProgramBinder(SQLiteProgram program) {
            this.program = program;
        }

        @Override
        public void bindNull(int index) {
            program.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            program.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            program.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            program.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            program.bindBlob(index, value);
        }

        @Override
        public void close() {
            program.close();
        }
    }
}
