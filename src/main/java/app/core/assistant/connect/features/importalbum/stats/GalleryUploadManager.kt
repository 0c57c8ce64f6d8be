/*
 * Keeps per-headset upload queues and runs uploads of picked phone media on one background thread.
 * import stores each picked URI as a database row and wraps it in a GalleryItem with an
 * UploadTaskInfo. It then adds it to the headset's DeviceUploadState and calls startUpload, which
 * marks it waiting and queues upload on the single executor. upload hashes the file, then loops
 * asking FileUploader2 for the next missing range until none remain, publishing LiveData after
 * each slice. pause and remove only change the status that the loop checks between slices; the
 * same executor also runs the queue's database saves and deletes.
 */
package app.core.assistant.connect.features.importalbum.stats

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import app.connect.device.DeviceManager
import app.core.assistant.connect.features.importalbum.repository.FileUploadRepository
import app.importalbum.stats.DeviceRepository
import app.importalbum.stats.GalleryItem
import app.upload.slice.ByteRange
import app.upload.slice.FileUploader2
import app.upload.task.UploadTaskInfo
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.connect.device.bean.Device
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One headset's upload queue, as the upload screen shows it. */
class DeviceUploadState {
    /**
     * Copy-on-write, so publish can copy the list on the upload thread while remove changes it on
     * the main thread.
     */
    val queue = java.util.concurrent.CopyOnWriteArrayList<GalleryItem>()
    val items = MutableLiveData<List<GalleryItem>>(emptyList())

    /**
     * postValue allows calls from the upload thread; the list is a snapshot, and posts made close
     * together may deliver only the last one.
     */
    fun publish() = items.postValue(queue.toList())
}

/**
 * Uploads queued phone media to a headset, one file at a time, slice by slice through FileUploader2.
 */
object GalleryUploadManager {
    private const val TAG = "GalleryUploadManager"
    const val STATUS_WAITING = 1
    const val STATUS_UPLOADING = 2
    const val STATUS_SUSPENDED = 3
    const val STATUS_FAILED = 4
    const val STATUS_SUCCESS = 5
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes per slice.
     */
    private const val SLICE_SIZE = 4L * 1024 * 1024

    /** The single thread that runs the uploads and the queue's database writes. */
    val uploadManager: ExecutorService = Executors.newSingleThreadExecutor()

    /** True while an import of picked media runs. */
    @Volatile
    var importRunning = false

    /** Upload queues by headset serial number. */
    val deviceStateMap = ConcurrentHashMap<String, DeviceUploadState>()

    fun selectedDevice(): Device? = DeviceManager.loadSelectedDevice()

    /**
     * Creates the headset's empty state on first use, so every caller with the same serial number
     * shares one queue and one LiveData.
     */
    fun stateOf(sn: String): DeviceUploadState = deviceStateMap.getOrPut(sn) { DeviceUploadState() }

    /**
     * Built anew per call; because saves and deletes go onto uploadManager, they run after any
     * upload already queued there.
     */
    private fun repository(context: Context) = FileUploadRepository(
        GalleryDatabase.provider.getDatabase(context).fileUploadDao, uploadManager)

    /**
     * The entity's status is what gets saved, and the task's status is what upload checks, so both
     * must change together.
     */
    private fun setStatus(item: GalleryItem, status: Int) {
        item.media.status = status
        item.uploadTask.status = status
    }

    private fun publish(sn: String) = stateOf(sn).publish()

    /**
     * Queues the item's upload. Every upload first asks the headset which ranges it lacks, so
     * switchClient (a fresh client for a resent range) has nothing to switch from and is not used.
     */
    fun startUpload(item: GalleryItem, context: Context, switchClient: Boolean) {
        val appContext = context.applicationContext
        // The status is set before queueing, and upload skips items no longer waiting, so an item
        // paused or removed before its turn is never sent.
        setStatus(item, STATUS_WAITING)
        publish(item.media.serialNumber)
        uploadManager.execute { upload(item, appContext) }
    }

    private fun upload(item: GalleryItem, context: Context) {
        if (item.uploadTask.status != STATUS_WAITING) {
            return
        }
        val sn = item.media.serialNumber
        setStatus(item, STATUS_UPLOADING)
        item.startMillis = android.os.SystemClock.uptimeMillis()
        publish(sn)
        try {
            // The hash is computed once per task and kept, so a retried upload does not reread the
            // whole file.
            if (item.uploadTask.md5 == null) {
                item.uploadTask.md5 = md5(context, item.uploadTask.filePath)
            }
            // Start of the previous slice; -1 cannot match a real range start.
            var last = -1L
            while (item.uploadTask.status == STATUS_UPLOADING) {
                // The uploader asks the headset for its missing ranges and sends the first; when
                // the headset already has the whole file it leaves the range untouched.
                val range = ByteRange(-1, -1)
                FileUploader2(item.uploadTask, context, range, null).upload(false)
                // A start still negative means the headset lacks nothing, so the file is complete.
                if (range.start < 0) {
                    break
                }
                // A refused slice comes back as missing again.
                if (range.start == last) {
                    throw IllegalStateException("the headset refused bytes ${range.start}-${range.end}")
                }
                last = range.start
                // Example: with a total of 10,000,000 bytes and a range ending at 4,194,303,
                // uploadedFileSize becomes 4,194,304 and progress 100 * 4,194,304 / 10,000,000 =
                // 41 by integer division.
                item.media.uploadedFileSize = range.end + 1
                item.progress = if (item.media.totalFileSize > 0) (100 * (range.end + 1) / item.media.totalFileSize).toInt() else 0
                publish(sn)
            }
            // Only a loop that ran out of missing ranges marks success; if pause or remove changed
            // the status mid-loop, that status stays.
            if (item.uploadTask.status == STATUS_UPLOADING) {
                item.media.uploadedFileSize = item.media.totalFileSize
                item.progress = 100
                setStatus(item, STATUS_SUCCESS)
            }
        } catch (e: Exception) {
            // Any failure, including the repeated-range check, marks the item failed with its
            // message, so the row's retry can start it again.
            Logger.w(TAG, "upload of ${item.media.localId} failed: $e")
            item.failReason = e.message ?: e.toString()
            setStatus(item, STATUS_FAILED)
        }
        item.endMillis = android.os.SystemClock.uptimeMillis()
        // Saved whatever the outcome; the write is queued behind this task on the same thread.
        repository(context).save(item.media)
        publish(sn)
    }

    /** Stops the item after the slice in flight. */
    fun pause(sn: String, item: GalleryItem) {
        // Only flips the status: a running loop stops before its next slice, and a queued upload
        // skips the item.
        setStatus(item, STATUS_SUSPENDED)
        publish(sn)
    }

    fun remove(sn: String, items: List<GalleryItem>, context: Context) {
        val state = stateOf(sn)
        items.forEach {
            // The status changes first so that a running or queued upload stops; the rows are
            // deleted later on the upload thread.
            setStatus(it, STATUS_SUSPENDED)
            repository(context).remove(it.media)
        }
        state.queue.removeAll(items.toSet())
        // Uses setValue, not postValue, so this must run on the main thread, and the screen
        // updates at once.
        state.items.value = state.queue.toList()
    }

    /** Adds the picked media to the headset's queue and uploads them. */
    fun import(uris: List<Uri>, context: Context, sn: String, repository: FileUploadRepository) {
        importRunning = true
        val state = stateOf(sn)
        // Each row is inserted on the calling thread first, so its generated id can become the
        // task id.
        val added = uris.map { uri ->
            val media = repository.add(MediaEntity(fileLocalPath = uri.toString(), totalFileSize = sizeOf(context, uri),
                localId = uri.toString(), status = STATUS_WAITING, userId = DeviceRepository.userId, serialNumber = sn))
            GalleryItem(media).apply {
                title = uri.lastPathSegment ?: ""
                fileSize = media.totalFileSize
                uploadTask = UploadTaskInfo().apply {
                    taskId = media.id
                    filePath = media.fileLocalPath
                    path = media.fileLocalPath
                    fileName = nameOf(context, uri)
                    fileSize = media.totalFileSize
                    total = media.totalFileSize
                    sliceSize = SLICE_SIZE
                    userKey = DeviceRepository.userId
                }
            }
        }
        state.queue.addAll(added)
        state.publish()
        added.forEach { startUpload(it, context, false) }
        importRunning = false
    }

    /**
     * Uses the resolver's size, else the length of the file at the URI's path, else 0; with a
     * total of 0, progress shows 0 until the upload ends.
     */
    private fun sizeOf(context: Context, uri: Uri): Long = query(context, uri, OpenableColumns.SIZE)?.toLongOrNull()
        ?: uri.path?.let { java.io.File(it).length() } ?: 0L

    private fun nameOf(context: Context, uri: Uri): String? = query(context, uri, OpenableColumns.DISPLAY_NAME)

    /**
     * A failed query or an empty cursor reads as null.
     */
    private fun query(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    private fun md5(context: Context, path: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Paths starting with content: or file: are opened through the resolver; any other path is
        // opened as a plain file.
        val stream = if (path.startsWith("content:") || path.startsWith("file:")) {
            context.contentResolver.openInputStream(Uri.parse(path))
        } else {
            java.io.FileInputStream(path)
        } ?: throw java.io.IOException("cannot open $path")
        stream.use {
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = it.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // Two lowercase hex digits per byte, so the 16 digest bytes become 32 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

/** Imports the media the user picked for the headset with serial number sn. */
fun importUris(uris: List<Uri>, context: Context, sn: String, repository: FileUploadRepository) {
    GalleryUploadManager.import(uris, context, sn, repository)
}
