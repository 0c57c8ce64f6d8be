/*
 * Gives access to named databases through the app context: it can create a database object by
 * name, report the size of its file, and delete it along with its companion files.
 */
package com.bytedance.pitaya.feature;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.pitaya.jniwrapper.ReflectionCall;
import com.bytedance.pitaya.util.ContextContainer;

public final class DBCreator implements ReflectionCall {
    public static final DBCreator INSTANCE = new DBCreator();

    private DBCreator() {
    }

    public final Database createNewDB(String dbName) {
        return new DatabaseDefaultImpl(dbName);
    }

    public final long dbFileSize(String dbName) {
        Context context = ContextContainer.INSTANCE.getContext();
        if (context != null) {
            return context.getDatabasePath(dbName).length();
        }
        // With no context the size is reported as 0, the same as for a database file that does not
        // exist.
        return 0L;
    }

    public final void delete(String dbName) {
        Context context = ContextContainer.INSTANCE.getContext();
        if (context != null) {
            // Without a context nothing is deleted and no error is raised.
            SQLiteDatabase.deleteDatabase(context.getDatabasePath(dbName));
        }
    }
}
