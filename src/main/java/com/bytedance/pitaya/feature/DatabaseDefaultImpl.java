/*
 * Lazily makes one open helper per instance, at schema version 1, and runs every statement on the
 * database it returns; close drops the helper so the next call opens it again.
 */
package com.bytedance.pitaya.feature;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.pitaya.util.ContextContainer;

/**
 * Opens the named database in the app's database directory on first use.
 */
public final class DatabaseDefaultImpl implements Database {
    private final String dbName;
    private DatabaseOpenHelper helper;

    public DatabaseDefaultImpl(String dbName) {
        this.dbName = dbName;
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = ContextContainer.INSTANCE.getContext();
            helper = new DatabaseOpenHelper(context, dbName, null, 1, null);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void execSQL(String sql, Object[] args) {
        // SQLiteDatabase.execSQL rejects null bind args, so null becomes an empty array.
        db().execSQL(sql, args == null ? new Object[0] : args);
    }

    @Override
    public Cursor query(String sql, String[] args) {
        // rawQuery treats null args as no arguments, and the caller must close the cursor it
        // returns.
        return db().rawQuery(sql, args);
    }

    @Override
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
