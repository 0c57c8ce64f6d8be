package com.bytedance.picovr.design.view.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to a rounded rectangle of the given corner radius in pixels.
 */
class RoundViewOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    constructor(radius: Int) : this(radius.toFloat())

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
        view.clipToOutline = true
    }
}
