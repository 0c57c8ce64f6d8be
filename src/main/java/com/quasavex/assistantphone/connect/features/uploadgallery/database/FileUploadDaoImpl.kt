package com.quasavex.assistantphone.connect.features.uploadgallery.database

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

    override fun queryByUser(userId: String): Flow<List<MediaEntity>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(arrayOf("file_upload_queue")) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(selectByUser(userId))
            }
        }
        send(selectByUser(userId))
        db.invalidationTracker.addObserver(observer)
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.flowOn(Dispatchers.IO)

    private fun selectByUser(userId: String): List<MediaEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `file_upload_queue` WHERE `userId` = ?", 1)
        statement.bindString(1, userId)
        val cursor = db.query(statement)
        try {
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
            cursor.close()
            statement.release()
        }
    }
}
