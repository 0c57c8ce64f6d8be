/*
 * Wraps a Cursor so rows can be read by column name, caching each name's column index in a
 * ConcurrentHashMap. The navigation methods pass straight through to the cursor, and reads apply
 * to whatever row it is on, since the holder keeps no position of its own. The typed getters catch
 * any Throwable, log it together with the column name, and return a default (an empty string, 0 or
 * 0.0) instead of throwing.
 */
package com.bytedance.mediachooser.gallery.model;

import android.database.Cursor;

import com.bytedance.android.standard.tools.logging.Logger;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AlbumCursorHolder {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "AlbumCursorHolder";
    private final Cursor cursor;
    /**
     * Maps a column name to its index. getColumnIndex fills it lazily and nothing clears it, so it
     * stays valid only while the cursor keeps the same columns.
     */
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

    public final void close() {
        // A failing close is logged rather than thrown, so it never reaches the caller.
        try {
            this.cursor.close();
        } catch (Throwable th) {
            Logger.e(TAG, String.valueOf(th));
        }
    }

    // Column indices are cached per name so repeated lookups skip the cursor.
    public final int getColumnIndex(String columnName) {
        Integer index;
        ConcurrentHashMap<String, Integer> concurrentHashMap = this.indexMap;
        Integer cachedIndex = concurrentHashMap.get(columnName);
        // A missing column gives -1 from Cursor.getColumnIndex, and that -1 is cached as well. Any
        // exception the read then throws is caught by the getters, as is the NullPointerException
        // ConcurrentHashMap throws for a null columnName.
        if (cachedIndex == null) {
            index = Integer.valueOf(this.cursor.getColumnIndex(columnName));
            concurrentHashMap.put(columnName, index);
        } else {
            index = cachedIndex;
        }
        return index.intValue();
    }

    public final Cursor getCursor() {
        return this.cursor;
    }

    public final String getString(String columnName) {
        // A null column value and a failed read both come back as an empty string, so callers
        // can't tell them apart.
        String value = "";
        try {
            String string = this.cursor.getString(getColumnIndex(columnName));
            if (string != null) {
                value = string;
            }
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
        }
        return value;
    }

    public final int getInt(String columnName) {
        int value;
        try {
            value = this.cursor.getInt(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            // On failure this falls back to 0, which looks the same as a real 0 stored in the
            // column.
            value = 0;
        }
        return value;
    }

    public final long getLong(String columnName) {
        long value;
        try {
            value = this.cursor.getLong(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            value = 0;
        }
        return value;
    }

    public final double getDouble(String columnName) {
        double value;
        try {
            value = this.cursor.getDouble(getColumnIndex(columnName));
        } catch (Throwable th) {
            Logger.e(TAG, columnName + "  " + th);
            value = 0.0d;
        }
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
