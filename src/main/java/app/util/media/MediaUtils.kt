/*
 * Collects stateless Android helpers for media files, content URIs, colours, screen metrics and
 * bridge data conversion in one singleton object. getPathFromUri picks a strategy by document
 * authority or URI scheme, and for media and content URIs it falls back to copyUriToFile, which
 * streams the content into a public image file. The bitmap helpers lower JPEG quality in steps
 * until the output fits a size in kilobytes, and the write helpers put such a buffer on disk. The
 * conversions between XReadableMap, JSONObject and Map turn missing or failing input into empty
 * results.
 */
package app.util.media

import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.View
import androidx.documentfile.provider.DocumentFile
import app.bootstrap.AppUtils2
import app.permission.FileDownloader
import app.permission.MediaFileType
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.toObjectMap
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.PicoConversation
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object MediaUtils {
    /**
     * 构造系统相机照片路径
     * 文件夹位置：/DCIM/Camera
     */
    fun buildDcimPath(fileName: String): String {
        // On API 28 and below this context is not used; only the app-specific directory branch
        // needs it.
        var context = ServiceManager.getService(AppCommonContext::class.java)?.context
        val type = Environment.DIRECTORY_DCIM
        val subPath = File.separator + "Camera"
        // Android 10 及以上使用应用专属目录
        val cameraTree = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // For example, fileName "IMG_1.jpg" on API 28 gives the public DCIM directory followed
            // by /Camera/IMG_1.jpg.
            File(Environment.getExternalStoragePublicDirectory(type), subPath).path
        } else {
            if (context == null) {
                context = ServiceManager.getService(AppCommonContext::class.java).context
            }
            StringBuilder().append(context?.getExternalFilesDir(type)).append(subPath).toString()
        }

        return StringBuilder().append(cameraTree).append(File.separator).append(fileName).toString()
    }

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        var path: String? = null

        // Document URIs are resolved per provider authority and other URIs per scheme; any case
        // that is not matched leaves the result null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id has the form type:relative path, e.g. "primary:DCIM/a.jpg"
                // splits into "primary" and "DCIM/a.jpg" and becomes the external storage root
                // plus "/DCIM/a.jpg"; any type other than primary leaves the path null.
                val split = docId.split(":")
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A blank id leaves the path null, and an id that is not a plain number returns
                // null at once; a numeric id is appended to the public downloads URI and its _data
                // column is read.
                if (!TextUtils.isEmpty(docId) && !TextUtils.isEmpty(docId.trim { it <= ' ' })) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull()
                            ?: return null
                    )
                    var cursor: Cursor? = null
                    try {
                        cursor = context.contentResolver.query(contentUri, arrayOf("_data"), null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                        }
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } finally {
                        cursor?.close()
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // Media documents are not resolved to a path here; their content is copied into a
                // local file, and that file's path is returned.
                path = copyUriToFile(context, uri)
            }
        } else {
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                path = copyUriToFile(context, uri)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                path = uri.path
            }
        }

        return path
    }

    fun String?.parseColor(): Int? {
        // Null input, and any text that Color.parseColor rejects, give null instead of an
        // exception, e.g. "#FF0000" parses and "#GG0000" gives null.
        if (this == null) return null
        return runCatching {
            Color.parseColor(this)
        }.getOrNull()
    }

    fun Conversation.toPicoConversation(): PicoConversation {
        // The profile is read from the friend service cache using the uid taken from the
        // conversation id; when none is cached the extras map is empty, otherwise it holds the
        // profile under ext_profile.
        val friendProfile = ServiceManager.getService(IFriendService::class.java)
            .getProfileFromCache(ConversationModel.getUidFromConversationId(conversationId).toString())
        return PicoConversation(
            this,
            lastMessage?.content,
            unreadCount,
            if (friendProfile == null) LinkedHashMap() else mapOf("ext_profile" to friendProfile)
        )
    }

    /**
     * The File is returned whether or not anything was written; open and write failures are only
     * printed, and use closes the stream even when the write throws.
     */
    fun writeBytesToFile(path: String, baos: ByteArrayOutputStream): File {
        val file = File(path)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return file
        }

        try {
            fos.use {
                it.write(baos.toByteArray())
                it.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * Follows the same steps as writeBytesToFile: the whole buffer is written in one call and the
     * File is returned even on failure.
     */
    fun writeStreamToFile(path: String, baos: ByteArrayOutputStream): File {
        val file = File(path)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return file
        }

        try {
            fos.use {
                it.write(baos.toByteArray())
                it.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * 压缩Btimap图片，并返回压缩后的图片
     *
     * @param size   压缩后的图片大小（单位：kb）
     */
    fun compressBitmapToSize(bitmap: Bitmap, size: Int): ByteArrayOutputStream {
        val baos = ByteArrayOutputStream()
        var minusQuality = 10
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        // The size check uses integer kilobytes, so 205,823 bytes counts as 200 KB against a size
        // of 200. Each pass lowers quality by 10, so a 500 KB first result is retried at 90, 80
        // and lower. The last attempt is at quality 0, after which the loop ends even if the
        // output is still too large. A size of zero or less returns the quality-100 output.
        if (size > 0) {
            while (quality > 0 && baos.toByteArray().size / 1024 > size) { //循环判断如果压缩后图片是否大于size,大于继续压缩
                baos.reset()//重置baos即清空baos
                quality -= minusQuality
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            }
        }
        return baos
    }

    /**
     *  压缩Btimap图片到指定size
     */
    fun compressBitmapToSizeCopy(bitmap: Bitmap, size: Int): ByteArrayOutputStream {
        val baos = ByteArrayOutputStream()
        val tmpBitmap = bitmap
        // Uses the same stepping as compressBitmapToSize, down to a final pass at quality 0;
        // tmpBitmap refers to the caller's bitmap itself.
        var options = 100
        tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        if (size > 0) {
            while (options > 0 && baos.toByteArray().size / 1024 > size) { //循环判断如果压缩后图片是否大于size,大于继续压缩
                baos.reset()//重置baos即清空baos
                options -= 10
                //这里压缩options%，把压缩后的数据存放到baos中
                tmpBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            }
        }
        return baos
    }

    /**
     * dp转化为像素点
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (dp * scale + 0.5f).toInt()
    }


    /**
     * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    fun getDataColumn(
        context: Context, uri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        var projection: Array<String>? = arrayOf(column)
        try {
            // The uri must not be null, because the NullPointerException from !! is not caught
            // here; only the first row's value is returned.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: IllegalArgumentException) {
            Logger.e("BdFileUtils", "getDataColumn exception", e)
        } finally {
            cursor?.close()
        }
        return null
    }

    fun XReadableMap.toJsonArray(key: String): JSONArray {
        // When optArray finds nothing under the key, an empty JSONArray is returned.
        val array = optArray(key) ?: return JSONArray()
        return XReadableJSONUtils.xReadableArrayToJSONArray(array)
    }

    @JvmStatic
    fun XReadableMap.toJsonObject(key: String): JSONObject {
        val map = optMap(key) ?: return JSONObject()
        return XReadableJSONUtils.xReadableMapToJSONObject(map)
    }

    private fun copyUriToFile(context: Context, uri: Uri): String? {
        var fis: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            var name: String? = null
            // The display name, when the provider reports one, is handed to getPublicMediaFile
            // together with the image type; it may be null.
            val documentFile = DocumentFile.fromSingleUri(context, uri)
            if (documentFile != null) {
                name = documentFile.name
            }
            fis = context.contentResolver.openInputStream(uri)
            val outputFile = FileDownloader.PathProvider.getPublicMediaFile(
                context, MediaFileType.Image,
                name
            )
            // The camera's photo comes back through the app's FileProvider and may be this very
            // file: it is read where it is, not copied onto itself.
            if (uri == AppUtils2.getFileUri(context, outputFile)) {
                return outputFile.absolutePath
            }
            fos = FileOutputStream(outputFile)
            val buf = ByteArray(1024)
            var len: Int
            // Copies in 1 KB chunks until read returns a negative value at end of stream.
            while (fis!!.read(buf).also { len = it } >= 0) {
                fos.write(buf, 0, len)
            }
            return outputFile.absolutePath
        } catch (e: IOException) {
            Logger.e(e.toString())
        } finally {
            try {
                fis?.close()
            } catch (ignored: IOException) {
            }
            try {
                fos?.close()
            } catch (ignored: IOException) {
            }
        }
        return null
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // A null context gives 0, and so does a platform without a status_bar_height dimension,
        // because getIdentifier then returns 0.
        context ?: return 0
        var statusBarHeight = 0
        val resources: Resources = context.resources
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    fun View.hideView() {
        visibility = View.GONE
    }

    fun XReadableMap.toJsonObjectFromMap(): JSONObject {
        // Any failure while building the object gives an empty JSONObject instead of propagating.
        return try {
            JSONObject(toObjectMap())
        } catch (e: Exception) {
            JSONObject()
        }
    }

    @JvmStatic
    fun JSONObject?.toMap(): Map<String, Any?> {
        // A LinkedHashMap keeps keys in the order the iterator yields them; values are stored as
        // opt returns them, so nested objects and arrays stay JSON types, and a null receiver
        // gives an empty map.
        val map = LinkedHashMap<String, Any?>()
        if (this == null) return map
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = this.opt(key)
        }
        return map
    }
}
