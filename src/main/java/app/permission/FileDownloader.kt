package app.permission

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import java.io.File
import java.net.URL

/** Kind of media the app saves into a shared folder, with that folder's name and the default extension. */
enum class MediaFileType(val directory: String, val extension: String) {
    Image(Environment.DIRECTORY_PICTURES, ".jpg"),
    Video(Environment.DIRECTORY_MOVIES, ".mp4")
}

object FileDownloader {

    /**
     * Lets the media scanner add the saved file at [path] to the album and hands its Uri to
     * [onSaved] on the main thread.
     */
    fun refreshAlbum(context: Context, path: String, onSaved: (Uri) -> Any) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        Handler(Looper.getMainLooper()).post { onSaved(Uri.fromFile(File(path))) }
    }

    /**
     * Gives the downloaded file at [path] its own name in place of the temporary [name], with the
     * extension of [mimeType] (or of a video or an image), and adds it to the album.
     */
    fun saveFileWithType(context: Context, path: String, mimeType: String?, name: String, isVideo: Boolean, onSaved: (Uri) -> Any) {
        val source = File(path)
        val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: (if (isVideo) MediaFileType.Video else MediaFileType.Image).extension.substring(1)
        val target = File(source.parentFile, source.name.replace(name, System.currentTimeMillis().toString()) + "." + extension)
        refreshAlbum(context, if (source.renameTo(target)) target.path else path, onSaved)
    }

    fun saveFile(context: Context, path: String, onSaved: (Uri) -> Any) {
        saveFileWithType(context, path, null, File(path).name, false, onSaved)
    }

    object PathProvider {
        /**
         * The file [name] in the folder for [type]: the public folder up to Android 9, the app's
         * own external folder later. A null name becomes a millisecond timestamp.
         */
        @JvmStatic
        fun getPublicMediaFile(context: Context, type: MediaFileType, name: String?): File {
            val dir = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Environment.getExternalStoragePublicDirectory(type.directory)
            } else {
                context.getExternalFilesDir(type.directory) ?: File(context.filesDir, type.directory)
            }
            dir.mkdirs()
            return File(dir, name ?: (System.currentTimeMillis().toString() + type.extension))
        }

        /**
         * Copies [url], a local file such as the share panel's downloaded poster or a web address,
         * into the image folder on a worker thread, lets the media scanner know, and hands the
         * file's Uri to [onSaved] on the main thread. A failed copy calls nothing.
         */
        @JvmStatic
        fun saveToAlbum(context: Context, url: String, onSaved: (Uri) -> Any) {
            Thread {
                try {
                    val file = getPublicMediaFile(context, MediaFileType.Image, null)
                    val source = File(url)
                    val input = if (source.isFile) source.inputStream() else URL(url).openStream()
                    input.use { file.outputStream().use { input.copyTo(it) } }
                    MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
                    Handler(Looper.getMainLooper()).post { onSaved(Uri.fromFile(file)) }
                } catch (e: Exception) {
                }
            }.start()
        }
    }
}
