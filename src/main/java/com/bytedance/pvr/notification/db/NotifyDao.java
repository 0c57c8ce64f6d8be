/*
 * Room DAO over notify_table: Room implements the abstract queries, insert, update and delete,
 * while DefaultImpls holds upsert bodies that take the DAO as an explicit argument. An upsert
 * finds an existing row by package name: the Android name first, or the iOS name when the Android
 * one is empty. It then either inserts the entity or copies the found row's id into it and
 * updates. insertOrUpdateAll runs the same per-item step over a list and sums the 1s from
 * successful writes.
 */
package com.bytedance.pvr.notification.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Dao
public interface NotifyDao {
    String TAG = "NotifyDao";
    Companion Companion = NotifyDao.Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        public static final String TAG = "NotifyDao";

        private Companion() {
        }
    }

    @Query("SELECT * FROM notify_table")
    List<Notify> queryAll();

    /**
     * Room returns null for a single-entity query that matches no row.
     */
    @Query("SELECT * FROM notify_table WHERE (id = :id)")
    Notify queryById(long id);

    /**
     * Only a single entity is returned even if several rows share the package name.
     */
    @Query("SELECT * FROM notify_table WHERE (android_package_name = :androidPkgName)")
    Notify queryByAndroidPkgName(String androidPkgName);

    @Query("SELECT * FROM notify_table WHERE (ios_package_name = :iosPkgName)")
    Notify queryByiOSPkgName(String iosPkgName);

    /**
     * REPLACE means a primary-key clash deletes the old row and inserts this one. The result is
     * the new row id.
     */
    @Insert(entity = Notify.class, onConflict = OnConflictStrategy.REPLACE)
    long insert(Notify notify);

    /**
     * Matches by primary key, so the entity's id must already identify a stored row. The result is
     * the number of rows changed.
     */
    @Update(entity = Notify.class, onConflict = OnConflictStrategy.REPLACE)
    int update(Notify notify);

    /**
     * Abstract here; DefaultImpls.insertOrUpdate has the matching body, with the DAO passed in
     * explicitly.
     */
    @Transaction
    long insertOrUpdate(Notify notify);

    @Transaction
    long insertOrUpdateAll(List<Notify> list);

    @Delete(entity = Notify.class)
    int delete(Notify notify);

    final class DefaultImpls {
        @Transaction
        public static long insertOrUpdate(NotifyDao dao, Notify notify) {
            Intrinsics.checkNotNullParameter(dao, "this");
            Intrinsics.checkNotNullParameter(notify, "notify");
            return insertOrUpdateOne(dao, notify);
        }

        @Transaction
        public static long insertOrUpdateAll(NotifyDao dao, List<Notify> notifies) {
            Intrinsics.checkNotNullParameter(dao, "this");
            Intrinsics.checkNotNullParameter(notifies, "notifies");
            // The count covers only items actually written. Example: three items, one with both
            // package names empty, give 2.
            long count = 0L;
            for (Notify notify : notifies) {
                count += insertOrUpdateOne(dao, notify);
            }
            return count;
        }

        // Looks up an existing row by the Android package name, or by the iOS one when the
        // Android name is empty; returns 1 when a row was written, 0 otherwise.
        private static long insertOrUpdateOne(NotifyDao dao, Notify notify) {
            try {
                // With no package name there is nothing to match on, so the item is skipped
                // without querying.
                if (notify.getAndroidPkgName().length() == 0 && notify.getIosPkgName().length() == 0) {
                    return 0L;
                }
                Notify existing;
                // The iOS name is used only when the Android name is empty, so an item with both
                // set is matched by its Android name alone.
                if (notify.getAndroidPkgName().length() == 0) {
                    existing = dao.queryByiOSPkgName(notify.getIosPkgName());
                } else {
                    existing = dao.queryByAndroidPkgName(notify.getAndroidPkgName());
                }
                if (existing == null) {
                    dao.insert(notify);
                } else {
                    // Without copying the id, the new object's id of 0 would match no row and the
                    // update would change nothing.
                    notify.setId(existing.getId());
                    dao.update(notify);
                }
                return 1L;
            } catch (Exception e) {
                return 0L;
            }
        }
    }
}
