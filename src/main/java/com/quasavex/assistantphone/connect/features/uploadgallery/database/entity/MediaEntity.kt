package com.quasavex.assistantphone.connect.features.uploadgallery.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One phone photo or video queued for upload to the headset with the given serial number.
 */
@Entity(tableName = "file_upload_queue")
data class MediaEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var fileLocalPath: String = "",
    var priorityLevel: Int = 0,
    var uploadedFileSize: Long = 0,
    var totalFileSize: Long = 0,
    var fileDuration: Long = 0,
    var localId: String = "",
    var status: Int = 0,
    var errorCode: Int = 0,
    var notificationSent: Boolean = false,
    var userId: String = "",
    var serialNumber: String = ""
)
