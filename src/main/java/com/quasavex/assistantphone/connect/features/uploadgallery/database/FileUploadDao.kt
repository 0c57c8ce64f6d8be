package com.quasavex.assistantphone.connect.features.uploadgallery.database

import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the upload queue table.
 */
interface FileUploadDao {
    /** The user's queued media; emits again whenever the table changes. */
    fun queryByUser(userId: String): Flow<List<MediaEntity>>

    /** Adds the media to the queue and returns its new id. */
    fun insert(media: MediaEntity): Long

    /** Saves the media's status and progress. */
    fun update(media: MediaEntity)

    fun delete(media: MediaEntity)
}
