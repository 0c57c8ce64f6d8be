/*
 * Adds extension helpers that append views to any ViewGroup. button creates a RectangleButton
 * styled by wrapping the group's context in the given theme and adds it with optional params, icon
 * and click action. spacier adds an empty square Space.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.picovr.design.view.buttons.RectangleButton
import com.bytedance.picovr.design.view.buttons.Size

fun ViewGroup.button(
    text: String,
    // 需要携带按钮风格的 style 作为 ContextWrapper 的 theme
    @StyleRes
    themeRes: Int,
    size: Size = Size.Large,
    @DrawableRes
    iconRes: Int? = null,
    params: LinearLayout.LayoutParams? = null,
    onClick: () -> Unit = {},
) {
    (RectangleButton(
        ContextThemeWrapper(context, themeRes)
    )).also { button ->
        button.text = text
        button.setButtonSize(size)
        if (params != null) {
            addView(button, params)
        } else {
            // Without explicit params, the button wraps its content and has zero margins.
            addView(button, ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        // The icon goes in the left slot at its intrinsic size, after the button has already been
        // added to the group.
        if (iconRes != null) {
            // 左侧带 icon
            button.setCompoundDrawablesWithIntrinsicBounds(
                context.drawable(iconRes),
                null,
                null,
                null
            )
        }
        button.setOnClickListener {
            onClick()
        }
    }
}

/**
 * The size, in pixels, is used for both width and height, so one gap works in either layout
 * direction. For example, 16 gives a 16×16 space.
 */
internal fun ViewGroup.spacier(size: Int) {
    addView(
        Space(context),
        ViewGroup.LayoutParams(
            size, size
        )
    )
}
