/*
 * Opens SQLite databases with every lifecycle hook left empty. The helper therefore creates no
 * tables and changes nothing when the stored version differs from the requested one.
 */
package com.bytedance.pitaya.feature;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, cursorFactory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Overriding this keeps SQLiteOpenHelper from throwing on a version downgrade, so the database
     * opens as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
