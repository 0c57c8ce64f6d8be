/*
 * Caches bitmaps as PNG files in a folder under the app cache directory, each named by the MD5 hex
 * of its URL. getBitmap trims the folder to 20 files before each read, decodes the file if present
 * and deletes it when reading fails. saveBitmap writes the bitmap, creating the folder when
 * needed.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.pay.sdk.base.AppConfig2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

class ImageCache {
    var cacheDir: String? = null

    init {
        try {
            cacheDir = "${AppConfig2.context?.cacheDir?.absolutePath}/CJPayImageLoader"
        } catch (e: Exception) {
        }
    }

    /**
     * Returns null when the file is absent, cannot be decoded, or decodes to a recycled bitmap.
     */
    fun getBitmap(url: String?): Bitmap? {
        var bitMap: Bitmap? = null
        var fileName: String? = null
        trimCache()
        try {
            fileName = md5(url)
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                bitMap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                if (bitMap?.isRecycled != false) {
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed read deletes the file so later calls do not fail on it again; fileName is
            // null only if md5 threw.
            if (fileName != null) {
                val file = File("$cacheDir/$fileName")
                if (file.isFile && file.exists()) {
                    file.delete()
                }
            }
        }
        return bitMap
    }

    /**
     * Skips recycled bitmaps and overwrites any file already saved for the same URL; PNG is
     * lossless, so the quality of 100 is ignored.
     */
    fun saveBitmap(url: String?, bitmap: Bitmap?) {
        if (bitmap?.isRecycled == true) {
            return
        }
        try {
            val file = File(cacheDir, md5(url))
            val dir = file.parentFile
            if (!dir!!.exists()) {
                dir.mkdirs()
            }
            if (bitmap != null) {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Produces 32 lowercase hex digits, two per digest byte: masking with 255 turns byte -1 into
     * 255, "ff", and a byte of 10 gives "a", padded to "0a". Empty or null input returns an empty
     * string.
     */
    fun md5(str: String?): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        try {
            val instance = MessageDigest.getInstance("MD5")
            instance.update(str!!.toByteArray(Charsets.UTF_8))
            val digest = instance.digest()
            val sb = StringBuilder()
            for (b in digest) {
                var hexString = Integer.toHexString(b.toInt() and 255)
                if (hexString.length == 1) {
                    hexString = "0$hexString"
                }
                sb.append(hexString)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    // keeps at most 20 cached files, deleting the surplus from the front of the sorted list
    fun trimCache() {
        try {
            val file = File(cacheDir)
            if (!file.isDirectory || !file.exists()) {
                return
            }
            // The order comes from FileTimeComparator; with 23 files, the first 3 in that order
            // are deleted.
            val files = file.listFiles().toMutableList()
            if (files.size > 0) {
                Collections.sort(files, FileTimeComparator<File>())
            }
            if (files.size > 20) {
                val size: Int = files.size - 20
                for (i in 0 until size) {
                    files[i].delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
