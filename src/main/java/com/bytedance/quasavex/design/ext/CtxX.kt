/*
 * Context helpers that turn a color resource into its int and load a drawable, tinted if asked.
 */
package com.bytedance.quasavex.design.ext

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

@ColorInt
fun Context.color(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 * Returns null if the resource yields no drawable. Otherwise it wraps the drawable so
 * DrawableCompat can apply the tint and mode. A null tintColor or tintMode leaves that setting
 * untouched.
 */
fun Context.drawable(@DrawableRes drawableId: Int, @ColorInt tintColor: Int? = null, tintMode: PorterDuff.Mode? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableId) ?: return null
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    tintColor?.also {
        DrawableCompat.setTint(wrappedDrawable, it)
    }
    tintMode?.also {
        DrawableCompat.setTintMode(wrappedDrawable, it)
    }
    return wrappedDrawable
}
