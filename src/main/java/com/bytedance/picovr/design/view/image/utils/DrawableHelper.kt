package com.bytedance.picovr.design.view.image.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bytedance.picovr.design.R

/**
 * Drawables the design library's image views show.
 */
object DrawableHelper {
    /** The placeholder fill with the image-error icon in its centre. */
    @JvmStatic
    fun createImageErrorDrawable(context: Context): Drawable {
        val fill = ColorDrawable(ContextCompat.getColor(context, R.color.pico_element_fill_1))
        val icon = ContextCompat.getDrawable(context, R.drawable.image_error)
        return LayerDrawable(listOfNotNull(fill, icon).toTypedArray()).apply {
            if (numberOfLayers > 1) setLayerGravity(1, Gravity.CENTER)
        }
    }
}
