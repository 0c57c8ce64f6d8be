/*
 * Holds one process-wide Room database of Notify rows, built on the first getDatabase call and
 * reused afterwards.
 */
package com.bytedance.pvr.notification.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Notify::class], version = 2)
abstract class NotifyRoomDatabase : RoomDatabase() {
    abstract fun notifyDao(): NotifyDao

    companion object {
        @Volatile
        private var INSTANCE: NotifyRoomDatabase? = null
        private const val DB_NAME = "notifications.db"

        @JvmOverloads
        fun getDatabase(
            context: Context,
            callback: Callback? = null
        ): NotifyRoomDatabase {
            // The @Volatile field lets later callers skip the lock, and the second check inside
            // the lock stops two threads from both building a database.
            if (INSTANCE == null) {
                synchronized(NotifyRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        val builder = Room.databaseBuilder(
                            context,
                            NotifyRoomDatabase::class.java, DB_NAME
                        )
                        builder.fallbackToDestructiveMigrationOnDowngrade()
                        // A version change with no migration drops and recreates the tables, so
                        // stored notifications are lost.
                        builder.fallbackToDestructiveMigration()
                        // The callback only takes effect on the call that builds the instance;
                        // callbacks passed on later calls are ignored.
                        if (callback != null) {
                            builder.addCallback(callback)
                        }
                        INSTANCE = builder.build()
                    }
                }
            }
            return INSTANCE!!
        }

    }
}
