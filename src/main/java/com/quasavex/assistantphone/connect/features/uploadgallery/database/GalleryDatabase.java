/*
 * Declares a Room database over the single media upload table at schema version 2, and hands out
 * one lazily created, process-wide instance through its static provider. Because destructive
 * migration is enabled, a version change with no migration drops and recreates the table, and the
 * stored rows are lost.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity;

@Database(
        entities = {MediaEntity.class},
        version = 2
)
public abstract class GalleryDatabase extends RoomDatabase {
    public abstract FileUploadDao getFileUploadDao();
    public static final DatabaseProvider provider = new DatabaseProvider();

    public static GalleryDatabase instance = null;

    public static final class DatabaseProvider {
        public DatabaseProvider() {
        }

        /**
         * The lock on the single static provider makes concurrent first calls build just one
         * database. The application context is used so the instance does not hold a caller's
         * activity.
         */
        public final GalleryDatabase getDatabase(Context context) {
            GalleryDatabase database;
            synchronized (this) {
                database = instance;
                if (database == null) {
                    database = Room.databaseBuilder(
                            context.getApplicationContext(),
                            GalleryDatabase.class,
                            "gallery_database"
                    ).fallbackToDestructiveMigration().build();
                    instance = database;
                }
            }
            return database;
        }
    }
}
