package com.bytedance.pitaya.feature;

import android.database.Cursor;

/**
 * A database of Pitaya's features, opened by name through DBCreator.
 */
public interface Database {
    void execSQL(String sql, Object[] args);

    Cursor query(String sql, String[] args);

    void close();
}
