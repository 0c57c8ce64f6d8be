/*
 * Implements the upload queue DAO over a RoomDatabase using direct SQLite calls on
 * file_upload_queue. Writes go through the writable database, with ContentValues built by
 * toValues. Reads go through selectByUser, which maps each cursor row back to a MediaEntity.
 * queryByUser wraps selectByUser in a flow that emits once at start and again each time Room's
 * invalidation tracker reports a change to the table.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The FileUploadDao over file_upload_queue; each query runs off the main thread.
 */
class FileUploadDaoImpl(private val db: RoomDatabase) : FileUploadDao {

    /**
     * callbackFlow keeps the observer registered until the collector cancels, and flowOn moves the
     * first query and the observer setup onto the IO dispatcher.
     */
    override fun queryByUser(userId: String): Flow<List<MediaEntity>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(arrayOf("file_upload_queue")) {
            override fun onInvalidated(tables: Set<String>) {
                // trySend does not suspend. If the flow's buffer is full, this result is dropped
                // rather than blocking the tracker callback.
                trySend(selectByUser(userId))
            }
        }
        // Sending first gives a collector the current queue at once, without waiting for the table
        // to change.
        send(selectByUser(userId))
        db.invalidationTracker.addObserver(observer)
        // Removing the observer when collection ends stops the tracker from calling into this
        // closed flow.
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.flowOn(Dispatchers.IO)

    override fun insert(media: MediaEntity): Long {
        val values = toValues(media)
        // id is removed so SQLite assigns a new row id. The returned value is that id, or -1 if
        // the insert fails.
        values.remove("id")
        return db.openHelper.writableDatabase.insert("file_upload_queue", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override fun update(media: MediaEntity) {
        // The row is matched by id, and toValues writes that same id back. With CONFLICT_REPLACE,
        // a constraint clash replaces the conflicting row instead of failing, and an id that
        // matches no row changes nothing.
        db.openHelper.writableDatabase.update("file_upload_queue", SQLiteDatabase.CONFLICT_REPLACE, toValues(media),
            "id = ?", arrayOf(media.id))
    }

    override fun delete(media: MediaEntity) {
        // A media whose id matches no row deletes nothing and raises no error.
        db.openHelper.writableDatabase.delete("file_upload_queue", "id = ?", arrayOf(media.id))
    }

    private fun toValues(media: MediaEntity) = ContentValues().apply {
        put("id", media.id)
        put("fileLocalPath", media.fileLocalPath)
        put("priorityLevel", media.priorityLevel)
        put("uploadedFileSize", media.uploadedFileSize)
        put("totalFileSize", media.totalFileSize)
        put("fileDuration", media.fileDuration)
        put("localId", media.localId)
        put("status", media.status)
        put("errorCode", media.errorCode)
        // The boolean is stored as 1 or 0, and selectByUser turns any non-zero value back into
        // true.
        put("notificationSent", if (media.notificationSent) 1 else 0)
        put("userId", media.userId)
        put("serialNumber", media.serialNumber)
    }

    private fun selectByUser(userId: String): List<MediaEntity> {
        // acquire takes a pooled statement with one bind slot. The finally block releases it back
        // to the pool.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `file_upload_queue` WHERE `userId` = ?", 1)
        statement.bindString(1, userId)
        // The query runs synchronously on the calling thread, which is the IO dispatcher when it
        // is reached through queryByUser.
        val cursor = db.query(statement)
        try {
            // Sizing the list by cursor.count avoids regrowth. A user with no rows gets an empty
            // list, never null.
            val result = ArrayList<MediaEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    MediaEntity(
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        fileLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("fileLocalPath")),
                        priorityLevel = cursor.getInt(cursor.getColumnIndexOrThrow("priorityLevel")),
                        uploadedFileSize = cursor.getLong(cursor.getColumnIndexOrThrow("uploadedFileSize")),
                        totalFileSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalFileSize")),
                        fileDuration = cursor.getLong(cursor.getColumnIndexOrThrow("fileDuration")),
                        localId = cursor.getString(cursor.getColumnIndexOrThrow("localId")),
                        status = cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                        errorCode = cursor.getInt(cursor.getColumnIndexOrThrow("errorCode")),
                        notificationSent = cursor.getInt(cursor.getColumnIndexOrThrow("notificationSent")) != 0,
                        userId = cursor.getString(cursor.getColumnIndexOrThrow("userId")),
                        serialNumber = cursor.getString(cursor.getColumnIndexOrThrow("serialNumber"))
                    )
                )
            }
            return result
        } finally {
            // The cursor is closed and the statement released even if getColumnIndexOrThrow throws
            // for a missing column.
            cursor.close()
            statement.release()
        }
    }
}
