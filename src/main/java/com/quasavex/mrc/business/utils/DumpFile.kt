/*
 * Writes raw byte buffers to one file, named at construction, in the app's external cache
 * directory. The constructor gets the application context (by reflection if ContextHolder is
 * empty, throwing if that fails) and creates the file. write2File makes sure the file exists,
 * writes each buffer at the end and forces it to storage before it closes the channel.
 */
package com.quasavex.mrc.business.utils

import android.app.Application
import android.content.Context
import com.quasavex.mrc.base.utils.ContextHolder
import core.file.io.util.FileUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class DumpFile(filename: String) {
    /**
     * Fixed at construction; every write goes to this file.
     */
    private val temp: File

    init {
        // Fall back to the current application via reflection if the holder is not set yet
        if (ContextHolder.applicationContext == null) {
            try {
                ContextHolder.applicationContext = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        val ctx: Context = ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        val extCache = ctx.externalCacheDir
        temp = File(extCache, filename).also {
            FileUtils2.createFile(it)
        }
    }

    /**
     * Returns without writing when the file cannot be created. With isAppend false the stream
     * truncates on open, so the data starts at offset 0.
     */
    fun write2File(data: ByteArray, isAppend: Boolean = true) {
        val dest = temp
        // 判断文件是否存在，不存在则创建
        val isCreate = FileUtils2.createFile(dest)
        if (!isCreate) {
            "create file <$dest> failed."
            return
        }
        var cnl: FileChannel? = null
        try {
            cnl = FileOutputStream(dest, isAppend).channel ?: return
            // Writes at the current end: a 10-byte file given 4 bytes in append mode becomes 14
            // bytes.
            cnl.position(cnl.size())
            cnl.write(ByteBuffer.wrap(data))
            // force(true) pushes content and metadata to the device before returning, so each call
            // waits on storage.
            cnl.force(true)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                cnl?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
