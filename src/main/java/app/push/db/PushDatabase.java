/*
 * Opens push_log.db with its event table once per process and exposes it through the singleton's
 * database field. An open failure is caught and never retried for this instance, so callers must
 * check database for null first.
 */
package app.push.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push module's event log database. database stays null when it cannot be opened.
 */
public final class PushDatabase {
    private static PushDatabase instance;

    public SQLiteDatabase database;

    private PushDatabase(Context context) {
        try {
            database = new Helper(context).getWritableDatabase();
        } catch (SQLiteException e) {
            database = null;
        }
    }

    public static synchronized PushDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used because the instance lives for the whole process.
            instance = new PushDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "push_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS event (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, "
                    + "tag TEXT, label TEXT, value INTEGER, ext_value INTEGER, ext_json TEXT)");
        }

        /**
         * The schema is at version 1, and raising it would leave the old table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
