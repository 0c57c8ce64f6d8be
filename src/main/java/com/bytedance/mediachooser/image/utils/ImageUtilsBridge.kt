/*
 * Each function and the property forward unchanged to a static helper. The JvmName makes Java see
 * them as static members of a class named ImageUtilsBridge.
 */
@file:JvmName("ImageUtilsBridge")

package com.bytedance.mediachooser.image.utils

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo

// Kotlin callers' top-level forms of the ImageUtilsKt and SizeFormatUtilsKt helpers.

fun getApplicationContext(): Context? = ImageUtilsKt.getApplicationContext()

/**
 * The getter is renamed because, on the JVM, it would otherwise have the same signature as the
 * getApplicationContext function above.
 */
@get:JvmName("applicationContextValue")
val applicationContext: Context?
    get() = ImageUtilsKt.getApplicationContext()

fun doInUIThread(r: () -> Unit) = ImageUtilsKt.doInUIThread(r)

fun doInUIThreadDelay(r: () -> Unit, delay: Long) = ImageUtilsKt.doInUIThreadDelay(r, delay)

fun formatSize(size: Long): String = SizeFormatUtilsKt.formatSize(size)

fun getImageRotation(path: String, callback: OnImageRotationCallback) = ImageUtilsKt.getImageRotation(path, callback)

fun getImageRotation(image: com.bytedance.ugc.publishmediamodel.Image, callback: OnImageRotationCallback) =
    ImageUtilsKt.getImageRotation(image, callback)

fun indexPathInImageInfoList(path: String?, list: ArrayList<MediaInfo>?): Int =
    ImageUtilsKt.indexPathInImageInfoList(path, list)

/**
 * The receiver is nullable, so this extension can be called on a null String.
 */
fun String?.isUrl(): Boolean = ImageUtilsKt.isUrl(this)
