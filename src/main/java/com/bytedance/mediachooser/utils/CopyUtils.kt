/*
 * Copies media from the system media store, or from any content Uri, into a private copy folder
 * and returns the copied file's path, reusing an earlier non-empty copy if one exists. Copies go
 * under mediachooser/copy/image/ or mediachooser/copy/video/. Up to API 28 that folder sits in the
 * public DCIM directory; on later versions it sits in the app's external-files DCIM directory.
 * When the object first initializes, it schedules a background sweep of both folders. It also
 * filters Image lists by whether their local files still exist.
 */
package com.bytedance.mediachooser.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ugc.publishmediamodel.Image

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

private typealias ApplicationContext = Context

@SuppressLint("StaticFieldLeak")
object CopyUtils {

    /**
     * file out of date time, default 3 days
     * */
    var outOfDate = 3 * 24 * 60 * 60 * 1000L

    /**
     * Used only by the private copy to open a file descriptor for the source Uri.
     */
    private val appContext: ApplicationContext =
        ServiceManager.getService(AppCommonContext::class.java).context

    /**
     * The sweep runs only if the normal executor is non-null, and it covers the image folder and
     * then the video folder.
     */
    init {
        TTExecutors.getNormalExecutor()?.execute {
            deleteOutOfDate(applicationContext, false)
            deleteOutOfDate(applicationContext, true)
        }
        val time = ServiceManager.getService(IMediaChooserDepend::class.java).copyShelfLife
        if (time > 0L) {
            outOfDate = time
        }
    }

    /**
     * Returns the copy folder path ending in "/" and creates the folder. Returns "" when the DCIM
     * base directory is missing, which callers treat as having no destination.
     */
    private fun generateFileDir(context: ApplicationContext?, isVideo: Boolean): String {
        val fileDirPath = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "").path
        } else {
            (context ?: ServiceManager.getService(AppCommonContext::class.java).context)
                ?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                .toString() + ""
        }
        val dir = File(fileDirPath)
        return if (dir.exists()) {
            "${dir.absolutePath}/mediachooser/copy/${if (isVideo) "video/" else "image/"}".apply {
                // The mkdirs result is ignored, since an already existing folder is fine.
                File(this).mkdirs()
            }
        } else {
            ""
        }
    }

    // Extension taken from the part after "/" of the MIME type, e.g. "image/jpeg" -> ".jpeg"
    private fun String?.getExtensionByMIMEType() =
        this?.let { mimeType ->
            mimeType.indexOf("/").takeIf { it in mimeType.indices - 1 }
                ?.let { ".${mimeType.subSequence(it + 1, mimeType.length)}" }
        } ?: ""

    /**
     * Deletes only direct children whose lastModified is more than outOfDate ago. An empty folder
     * path gives a File that does not exist, so nothing happens. Errors are printed and swallowed.
     */
    private fun deleteOutOfDate(context: ApplicationContext?, isVideoFile: Boolean) {
        context ?: return
        val file = File(generateFileDir(context, isVideoFile))
        try {
            if (!file.exists() || !file.isDirectory) return
            file.listFiles()?.let { filesNeedDelete ->
                filesNeedDelete.filter {
                    it != null && it.exists() && System.currentTimeMillis() - it.lastModified() > outOfDate
                }
                    .forEach {
                        it?.delete()
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearOnlineImageLocalFieldIfNotExists(image: Image) {
        if (!TextUtils.isEmpty(image.url) && !TextUtils.isEmpty(image.local_uri) &&
            !File(image.local_uri.removePrefix("file://")).exists()
        ) {
            image.local_uri = ""
        }
    }

    /**
     * Joins folder, id and extension. For example, id 42 with "image/jpeg" gives
     * ".../copy/image/42.jpeg". Returns "" when there is no folder.
     */
    private fun generateFilePath(
        context: ApplicationContext?,
        id: Long,
        mimeType: String?,
        isVideoFile: Boolean
    ) =
        generateFileDir(context, isVideoFile).let { if (TextUtils.isEmpty(it)) null else it }
            ?.let { "$it${id}${mimeType.getExtensionByMIMEType()}" } ?: ""

    private fun generateImageFilePath(
        context: ApplicationContext?,
        imageUri: Uri,
        mimeType: String? = null
    ): String {
        // The name comes from the Uri's last path segment, or the current time if there is none.
        // Slashes are removed and the result is cut to its last 17 characters; a 20-character
        // segment keeps characters 4 to 20.
        val id = (imageUri.lastPathSegment ?: System.currentTimeMillis().toString())
            .replace("/", "").let {
                if (it.length > 17) it.substring(it.length - 17)
                else it
            }
        return generateFileDir(context, false).let { if (TextUtils.isEmpty(it)) null else it }
            ?.let { "$it$id${mimeType.getExtensionByMIMEType()}" } ?: ""
    }

    /**
     * Returns false only for a local-only image whose local file is missing. Online images and
     * images without local_uri always pass.
     */
    private fun Image.isLocalImageExists(): Boolean =
        !TextUtils.isEmpty(url) || TextUtils.isEmpty(local_uri) ||
            File(local_uri.removePrefix("file://")).exists()


    @WorkerThread
    private fun copy(uri: Uri, copyFile: File): String {
        val newPath = copyFile.absolutePath
        try {
            copyFile.createFileSafely()
            val descriptor = appContext.contentResolver.openFileDescriptor(uri, "r")
            if (descriptor != null) {
                SystemClock.currentThreadTimeMillis()
                val fileDescriptor = descriptor.fileDescriptor
                var input: InputStream? = null
                var output: OutputStream? = null
                try {
                    input = FileInputStream(fileDescriptor)
                    output = FileOutputStream(copyFile)
                    input.copyTo(output)
                } catch (e: Exception) {
                    // delete partially copied data
                    copyFile.delete()
                } finally {
                    input?.close()
                    output?.close()
                }
            }
            // The descriptor is closed after both streams have been closed in the inner finally.
            descriptor?.close()
        } catch (e: Exception) {
            copyFile.delete()
        }
        return if (FileUtils.isFileExist(newPath)) newPath else ""
    }

    @WorkerThread
    fun copy(context: ApplicationContext, id: Long, mimeType: String?, isVideoFile: Boolean): String =
        generateFilePath(context, id, mimeType, isVideoFile).let { pathBefore ->
            val copyFile = File(pathBefore)

            // If a non-empty copy already exists, its path is returned without copying again.
            if (FileUtils.isFileExist(pathBefore) && copyFile.length() > 0) return pathBefore

            val beforeUri = ContentUris.withAppendedId(
                if (isVideoFile) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
            )

            return@let copy(beforeUri, copyFile)
        }

    @WorkerThread
    fun copyImage(context: ApplicationContext?, uri: Uri): String =
        generateImageFilePath(context, uri).let { pathBefore ->
            val copyFile = File(pathBefore)

            if (FileUtils.isFileExist(pathBefore) && copyFile.length() > 0) return pathBefore

            return@let copy(uri, copyFile)
        }

    /**
     * Returns a new list, but the Image objects are shared with the input, so clearing local_uri
     * changes the caller's objects too. A null input gives an empty list.
     */
    fun filterExistsImage(list: List<Image>?): ArrayList<Image> {
        list ?: return ArrayList()
        return ArrayList(list.filter { it.isLocalImageExists() }).apply {
            forEach(CopyUtils::clearOnlineImageLocalFieldIfNotExists)
        }
    }

    /**
     * In-place variant: drops the failing images from the list itself. A null list does nothing.
     */
    fun filterThisExistsImage(list: MutableList<Image>?) {
        list?.removeAll { !it.isLocalImageExists() }
        list?.forEach(CopyUtils::clearOnlineImageLocalFieldIfNotExists)
    }

    /**
     * Looked up on each read and may be null; the init sweep uses it.
     */
    val applicationContext: ApplicationContext?
        get() = ServiceManager.getService(AppCommonContext::class.java)?.context
}
