package com.bytedance.mediachooser.gallery.model;

import android.database.Cursor;

import com.bytedance.android.standard.tools.logging.Logger;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wraps a Cursor so that reads by column name never throw. Failures are logged and a default value
 * is returned instead.
 */
public final class AlbumCursorHolder {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "AlbumCursorHolder";
    private final Cursor cursor;
    private final ConcurrentHashMap<String, Integer> indexMap;

    public AlbumCursorHolder(Cursor cursor) {
        this.cursor = cursor;
        this.indexMap = new ConcurrentHashMap();
    }

    public final void moveToFirst() {
        this.cursor.moveToFirst();
    }

    public final void moveToNext() {
        this.cursor.moveToNext();
    }

    public final boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    /**
     * A failed close is logged rather than propagated to the caller.
     */
    public final void close() {
        try {
            this.cursor.close();
        } catch (Throwable th) {
            Logger.e(TAG, String.valueOf(th));
        }
    }

    // Column indices are cached per name so repeated lookups skip the cursor.
    public final int getColumnIndex(String str) {
        Integer num;
        ConcurrentHashMap<String, Integer> concurrentHashMap = this.indexMap;
        Integer num2 = (Integer) concurrentHashMap.get(str);
        if (num2 == null) {
            // A missing column is cached as -1 as well. The getters then fail on that index and
            // fall back to their defaults.
            num = Integer.valueOf(this.cursor.getColumnIndex(str));
            // Two threads may both miss and query at once, but both store the same index.
            concurrentHashMap.put(str, num);
        } else {
            num = num2;
        }
        return num.intValue();
    }

    public final Cursor getCursor() {
        return this.cursor;
    }

    public final String getString(String columnName) {
        // Both a SQL NULL and a failed read yield the empty string, never null.
        String str = "";
        try {
            String string = this.cursor.getString(getColumnIndex(columnName));
            if (string != null) {
                str = string;
            }
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
        }
        return str;
    }

    public final int getInt(String columnName) {
        int i;
        try {
            // A failed read yields 0, which cannot be told apart from a stored 0. getLong and
            // getDouble behave the same way.
            i = this.cursor.getInt(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            i = 0;
        }
        return i;
    }

    public final long getLong(String columnName) {
        long j;
        try {
            j = this.cursor.getLong(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            j = 0;
        }
        return j;
    }

    public final double getDouble(String columnName) {
        double d;
        try {
            d = this.cursor.getDouble(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            d = 0.0d;
        }
        return d;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
