/*
 * Exposes a bridge call that uploads a local video to a VOD service. `handle` resolves the
 * incoming `filePath` (a plain path or a `Uri`) to a readable local path, copying some content
 * `Uri`s into a cache folder first. It then configures a `BDVideoUploader` from `authConfig` and
 * `uploadConfig` and starts it, with a listener that reports back through the bridge callback.
 * Only one uploader is kept in the `uploader` field at a time. `release` stops and closes it, and
 * `handle` calls `release` before each new upload.
 */
package app.bridge.media

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import app.media.reader.VideoMediaReader
import app.util.AppUtils2
import app.util.media.MediaUtils
import com.bytedance.android.standard.tools.file.FileUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.ss.bduploader.BDVideoUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.UUID

/**
 * 上传本地视频至 VOD 云服务的 X Bridge 方法
 */
class UploadVideoToVodMethod : XCoreBridgeMethod() {

    val methodName = "x.uploadVideoToVOD"
    /**
     * Holds the uploader of the latest `handle` call so that `release` can stop it; it is null
     * before the first upload and after `release`.
     */
    var uploader: BDVideoUploader? = null

    override val name: String get() = methodName

    /**
     * Each failed precondition reports through `onFailure` with code 0 and returns before any
     * uploader is created, so the callback gets exactly one failure.
     */
    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val hostActivity = (provideContext(Context::class.java)
            ?.let(DalneLioMethodHelper::getActivity) as? ComponentActivity) ?: run {
            onFailure(callback, 0, "ComponentActivity not provided")
            return
        }

        // Stops any upload still running from an earlier call before the temp folder it may be
        // reading from is deleted below.
        release()

        val filePathRaw = params.getString("filePath").orEmpty()
        if (filePathRaw.isEmpty()) {
            onFailure(callback, 0, "filePath is empty")
            return
        }

        // 上传前先清空临时目录
        val tmpDir = hostActivity.cacheDir.absolutePath + "/tools/temMedia/"
        // Clears every file copied by earlier calls; each copy below gets a new name, so the
        // folder would otherwise keep growing.
        FileUtils.deleteFolder(File(tmpDir))

        // 将 filePath 统一解析为可直接访问的物理路径
        val filePath = run {
            val uri = Uri.parse(filePathRaw)
            // A null result means no resolution rule matched, so the raw string is used as a path.
            // An empty result comes from a copy that threw, and the check below rejects it.
            resolveFilePath(hostActivity, uri, tmpDir) ?: filePathRaw
        }
        if (filePath.isEmpty()) {
            onFailure(callback, 0, "filePath copy failed")
            return
        }

        val uploadConfig = params.getMap("uploadConfig") ?: run {
            onFailure(callback, 0, "uploadConfig is null")
            return
        }

        val authConfig = params.getMap("authConfig") ?: run {
            onFailure(callback, 0, "authConfig is null")
            return
        }

        // A missing `traceId` gets a generated id with the `bridge_` prefix, so every upload has a
        // trace id.
        val traceId = uploadConfig.getString("traceId").ifEmpty { "bridge_${UUID.randomUUID()}" }
        // Integer division gives whole megabytes, rounded down: a 314572800-byte file gives 300,
        // and a 1 MB-minus-one-byte file gives 0. If reading the length throws, the size is 0.
        val fileSizeMb = runCatching { File(filePath).length() / 1024 / 1024 }.getOrDefault(0L)

        // Bundles what the listener needs to answer the bridge call: the trace id, this method,
        // the callback, the resolved path and the size.
        val callbackHolder = UploadCallbackHolder(traceId, this, callback, filePath, fileSizeMb)

        val uploader = BDVideoUploader().apply {
            setPathName(filePath)
            // 当路径无法以 File 读取时，使用 Reader 注入
            try {
                val file = java.io.File(filePath)
                // Only a file that exists but cannot be read gets a media data reader. Missing
                // files and readable files are left to `setPathName`.
                if (file.exists() && !file.canRead()) {
                    provideContext(Context::class.java)?.let { context ->
                        val length = file.length()
                        setMediaDataReader(app.media.reader.VideoMediaReader(context, filePath, length))
                        com.bytedance.android.standard.tools.logging.Logger.i(
                            "XUploadVideoToVODMethod",
                            "path can't read $filePath, use media data reader"
                        )
                    }
                }
            } catch (e: Exception) {
                com.bytedance.android.standard.tools.logging.Logger.e(
                    "XUploadVideoToVODMethod",
                    "useMediaDataReaderIfNeeded failed: ${e.message}"
                )
            }
            setUploadDomain(authConfig.getString("hostName"))
            setTopAccessKey(authConfig.getString("accessKeyId"))
            setTopSecretKey(authConfig.getString("secretAccessKey"))
            setTopSessionToken(authConfig.getString("sessionToken"))
            setSpaceName(authConfig.getString("spaceName"))

            // A slice size of 0 (absent or unset) falls back to 524288 bytes (512 × 1024). A
            // socket count of 0 falls back to 2 below.
            setSliceSize(uploadConfig.getInt("sliceSize").takeIf { it != 0 } ?: (512 * 1024))
            setSocketNum(uploadConfig.getInt("socketNum").takeIf { it != 0 } ?: 2)
            setSliceReTryCount(3)
            setFileRetryCount(3)
            setTraceId(traceId)
            setOpenBoe(false)

            authConfig.getString("userReference").takeIf { it.isNotEmpty() }?.let {
                setUserReference(it)
            }

            // Only a positive `bigFileSizeMb` overrides the 200 MB default. For example, a 300 MB
            // file against the default threshold enables big-file mode (300 > 200), while exactly
            // 200 MB does not.
            val defaultThreshold = uploadConfig.getInt("bigFileSizeMb").takeIf { it > 0 } ?: 200
            setEnableBigFile(if (fileSizeMb > defaultThreshold) 1 else 0)
        }

        // Stored before `start` so that a `release` during the upload can reach this instance.
        this@UploadVideoToVodMethod.uploader = uploader
        // The listener is attached before `start` so that no upload event fires without it.
        uploader.setListener(VideoUploadListener(callbackHolder, uploader))
        uploader.start()
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and nothing further happens.
     */
    override fun release() {
        uploader?.let {
            it.stop()
            it.close()
        }
        uploader = null
    }

    // 将 Uri 解析为物理路径，必要时返回拷贝后的本地路径
    private fun resolveFilePath(context: Context, parsed: Uri, tmpDir: String): String? {
        val scheme = parsed.scheme
        // A missing scheme or a `file` scheme means the `Uri` path already is the file path.
        if (scheme.isNullOrEmpty() || scheme == "file") {
            return parsed.path
        }

        // 先尝试直接提取明确路径（媒体库、http、外部存储等）
        extractPath(context, parsed, scheme)?.takeIf { it.isNotEmpty() }?.let { return it }

        // 处理需要复制到本地缓存的 Uri（媒体文档 / media content）
        val targetUri = when {
            // A media document id has the form "type:id", for example "video:42". Its type selects
            // the matching MediaStore collection, which is the primary external volume on Android
            // Q and later.
            DocumentsContract.isDocumentUri(context, parsed) &&
                "com.android.providers.media.documents" == parsed.authority -> {
                val idStr = DocumentsContract.getDocumentId(parsed)
                val (type, rawId) = idStr.split(":")
                val baseUri: Uri? = when (type) {
                    "image" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    else
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    else
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    else
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                // An unknown type or an empty id gives no target, so `resolveFilePath` returns
                // null.
                if (rawId.isEmpty() || baseUri == null) null else ContentUris.withAppendedId(baseUri, rawId.toLong())
            }
            "content" == scheme && "media" == parsed.authority -> parsed
            else -> null
        } ?: return null

        // 复制到本地缓存并返回本地路径
        val copiedPath = run {
            // The copy is named by the current time in milliseconds inside `tmpDir`. The parent
            // folder is created first because the folder may have been deleted at the start of
            // `handle`.
            val p = tmpDir + System.currentTimeMillis()
            val cacheFile = java.io.File(p)
            if (p.isNotEmpty() && !AppUtils2.exists(p)) {
                if (!cacheFile.exists()) {
                    runCatching {
                        val parent = cacheFile.parentFile
                        if (!parent.exists()) parent.mkdirs()
                        cacheFile.createNewFile()
                    }
                }
            }
            // The copy result passes through unchanged: the path on success, null when no channel
            // could be opened, or an empty string when the copy threw.
            copyUriToFile(context, targetUri, p)
        }
        return copiedPath
    }

    /**
     * Tries path rules in order by scheme and provider authority. `http` URLs are returned as they
     * are, for the uploader to take directly.
     */
    private fun extractPath(context: Context, uri: Uri, scheme: String): String? = when {
        "http" == scheme -> uri.toString()
        "content" == scheme && "media" == uri.authority -> {
            MediaUtils.getDataColumn(context, uri, null, null)
        }
        DocumentsContract.isDocumentUri(context, uri) -> when {
            "com.android.externalstorage.documents" == uri.authority -> {
                // The document id "primary:DCIM/a.mp4" maps to the external storage directory plus
                // "/DCIM/a.mp4". Other volumes fall through to the content rules.
                val parts = DocumentsContract.getDocumentId(uri).split(":")
                if ("primary".equals(parts[0], true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                } else {
                    extractContentPath(context, uri, scheme)
                }
            }
            "com.android.providers.downloads.documents" == uri.authority -> {
                val id = DocumentsContract.getDocumentId(uri)
                // A "raw:" id already carries the file path after its 4-character prefix.
                if (id != null && id.startsWith("raw:")) {
                    id.substring(4)
                } else {
                    // Below Android O the numeric id is appended to the public downloads content
                    // `Uri` for the data-column lookup. From O on, the document `Uri` itself is
                    // queried.
                    val contentUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                    } else {
                        uri
                    }
                    // If the data column yields nothing, the document is copied to the single
                    // cache file `uri_tmp`. Each such copy overwrites the one before it, and an
                    // `IOException` gives null.
                    MediaUtils.getDataColumn(context, contentUri, null, null) ?: run {
                        try {
                            val file = java.io.File(context.cacheDir, "uri_tmp")
                            val outputPath = file.absolutePath
                            val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
                                ?: return null
                            descriptor.use {
                                java.io.FileInputStream(descriptor.fileDescriptor).use { input ->
                                    java.io.FileOutputStream(outputPath).use { output ->
                                        val buffer = ByteArray(4096)
                                        var len: Int
                                        while (true) {
                                            len = input.read(buffer)
                                            if (len != -1) {
                                                output.write(buffer, 0, len)
                                            } else {
                                                input.close()
                                                output.close()
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            java.io.File(outputPath).absolutePath
                        } catch (e: IOException) {
                            null
                        }
                    }
                }
            }
            "com.android.providers.media.documents" == uri.authority -> {
                // Unlike the copy path in `resolveFilePath`, this branch uses the fixed external
                // collections and matches the row by its `_id`.
                val (type, id) = DocumentsContract.getDocumentId(uri).split(":")
                val contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                MediaUtils.getDataColumn(context, contentUri, "_id=?", arrayOf(id))
            }
            else -> extractContentPath(context, uri, scheme)
        }
        else -> extractContentPath(context, uri, scheme)
    }

    /**
     * Only `content` `Uri`s are handled; any other scheme gives null.
     */
    private fun extractContentPath(context: Context, uri: Uri, scheme: String): String? {
        if ("content" != scheme) return null
        if ("com.google.android.apps.photos.contentprovider" == uri.authority) {
            // For this provider the third path segment holds a nested content `Uri`, which is then
            // queried directly.
            val p = uri.pathSegments[2]
            if (p.startsWith("content")) {
                return MediaUtils.getDataColumn(context, Uri.parse(p), null, null)
            }
        } else if (("com.android.fileexplorer.myprovider" == uri.authority ||
                "com.mi.android.globalFileexplorer.myprovider" == uri.authority ||
                "com.tencent.mtt.fileprovider" == uri.authority) && !uri.path.isNullOrEmpty()
        ) {
            // For these file-explorer providers the first path segment is dropped and the rest is
            // appended to the external storage root. For example, /root/Movies/a.mp4 becomes
            // <storage>/Movies/a.mp4.
            val segments = ArrayList(uri.pathSegments)
            segments.removeAt(0)
            val sb = StringBuilder(Environment.getExternalStorageDirectory().absolutePath)
            for (segment in segments) {
                sb.append("/").append(segment)
            }
            return sb.toString()
        }
        val lastPathSegment = uri.lastPathSegment
        // A last segment that is already an emulated-storage path is returned as it is.
        if (!lastPathSegment.isNullOrEmpty() && lastPathSegment.startsWith("/storage/emulated/")) {
            return lastPathSegment
        }
        // A last segment like "video:42" yields "42", which is looked up as a video `_id`. If that
        // lookup gives nothing, the data column of the `Uri` itself is tried.
        val realPath = if (!lastPathSegment.isNullOrEmpty() && lastPathSegment.contains(":")) {
            lastPathSegment.split(":")[1]
        } else {
            lastPathSegment
        }
        return MediaUtils.getDataColumn(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id= ?", arrayOf(realPath))
            ?.takeIf { it.isNotEmpty() }
            ?: MediaUtils.getDataColumn(context, uri, null, null)
    }

    // 拷贝成功返回目标路径；无法获取通道返回 null；出错返回空串
    private fun copyUriToFile(context: Context, uri: Uri, path: String): String? {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            // Opening through an asset file descriptor gives a stream that is backed by a file
            // channel, which the bulk transfer below requires.
            inputStream = context.contentResolver.openAssetFileDescriptor(uri, "r", null)?.createInputStream()
            outputStream = FileOutputStream(path)
            inChannel = inputStream?.channel
            if (inChannel == null) {
                closeQuietly(inputStream, outputStream)
                return null
            }
            outChannel = outputStream.channel
            if (outChannel == null) {
                closeQuietly(inputStream, outputStream, inChannel)
                return null
            }
            var sz = inChannel.size()
            // Each `transferTo` call asks for at most `Int.MAX_VALUE` bytes. The loop repeats,
            // advancing `pos` by the bytes reported, until the remaining size reaches 0.
            val count = minOf(sz, 2147483647L)
            var pos = 0L
            while (sz > 0) {
                val br = inChannel.transferTo(pos, count, outChannel)
                pos += br
                sz -= br
            }
        } catch (e: Exception) {
            // Ordinary exceptions are reported as an empty string rather than null, so the caller
            // can tell a failed copy from an unmatched `Uri`.
            closeQuietly(inputStream, outputStream, inChannel, outChannel)
            return ""
        } catch (e: Throwable) {
            // Errors other than exceptions close the resources and are then rethrown to the
            // caller.
            closeQuietly(inputStream, outputStream, inChannel, outChannel)
            throw e
        }
        // The path is returned only if all four resources close without an `IOException`.
        return try {
            inputStream?.close()
            outputStream?.close()
            inChannel?.close()
            outChannel?.close()
            path
        } catch (e: IOException) {
            ""
        }
    }

    // 依次关闭，遇到 IOException 即停止
    private fun closeQuietly(vararg closeables: Closeable?) {
        try {
            for (closeable in closeables) {
                closeable?.close()
            }
        } catch (e: IOException) {
        }
    }

    companion object {
        @JvmStatic
        fun releaseAsync(method: UploadVideoToVodMethod) {
            // Runs `release` on a fresh default-dispatcher scope without waiting, so the caller is
            // not blocked by stopping the uploader.
            CoroutineScope(Dispatchers.Default).launch {
                method.release()
            }
        }
    }
}
