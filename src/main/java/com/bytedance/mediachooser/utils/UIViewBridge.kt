/*
 * Forwards each Kotlin extension or top-level helper straight to UIViewExtensionsKt or
 * MediaChooserUtilsKt. No logic is added here, so all behavior lives in those classes.
 */
@file:JvmName("UIViewBridge")

package com.bytedance.mediachooser.utils

import android.view.View
import com.bytedance.mediachooser.depend.IMediaChooserDepend

// Kotlin callers' extension and top-level forms of the UIViewExtensionsKt and MediaChooserUtilsKt helpers.

fun View.show() = UIViewExtensionsKt.show(this)

fun View.hide() = UIViewExtensionsKt.hide(this)

fun View.gone() = UIViewExtensionsKt.gone(this)

/**
 * The JvmName keeps these apart from the View.show and View.hide extensions, which compile to the
 * same show(View) and hide(View) Java signatures.
 */
@JvmName("showView")
fun show(view: View) = UIViewExtensionsKt.show(view)

@JvmName("hideView")
fun hide(view: View) = UIViewExtensionsKt.hide(view)

fun Int.dip2pxInt(): Int = UIViewExtensionsKt.dip2pxInt(this)

fun Float.dip2pxInt(): Int = UIViewExtensionsKt.dip2pxInt(this)

fun isLiteApp(): Boolean = MediaChooserUtilsKt.isLiteApp()

fun orderTabBySettings(list: List<String>?): ArrayList<String> = MediaChooserUtilsKt.orderTabBySettings(list)

fun getGlideService(): IMediaChooserDepend? = MediaChooserUtilsKt.getGlideService()

fun java.io.File.createFileSafely() = MediaChooserUtilsKt.createFileSafely(this)
