package com.bytedance.quasavex.design.view.dialogs.base

/**
 * A dialog button's colour theme; BaseDialog maps each to a RectangleButton style.
 */
enum class DialogTheme {
    Primary, PrimaryLight, Red, RedLight, Light;

    companion object {
        /** The theme of that name, case ignored; Primary for an unknown or empty name. */
        @JvmStatic
        fun fromString(name: String?): DialogTheme =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Primary
    }
}
