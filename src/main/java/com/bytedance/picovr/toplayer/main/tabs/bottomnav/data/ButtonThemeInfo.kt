/*
 * Describes a tab button's theme as one of three closed variants: an AnimationDrawable, a Static
 * value, or a String. Each variant also carries a text color and the tab it belongs to. Because
 * the class is sealed, a when expression over it can cover every case, and T fixes the data type
 * for each variant.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.data

import android.graphics.drawable.AnimationDrawable
import app.tracking.page.MainTab
import com.quasavex.assistant.settings.bean.Static
import com.quasavex.assistant.settings.bean.TextColor

sealed class ButtonThemeInfo<T>(
    open val data: T,
    open val textColor: TextColor,
    open val mainTabType: MainTab,
) {

    data class FrameButton(
        override val data: AnimationDrawable,
        override val textColor: TextColor,
        override val mainTabType: MainTab,
    ) : ButtonThemeInfo<AnimationDrawable>(data, textColor, mainTabType)

    data class StaticImageButton(
        override val data: Static,
        override val textColor: TextColor,
        override val mainTabType: MainTab,
    ) : ButtonThemeInfo<Static>(data, textColor, mainTabType)

    data class LottieButton(
        override val data: String,
        override val textColor: TextColor,
        override val mainTabType: MainTab,
    ) : ButtonThemeInfo<String>(data, textColor, mainTabType)
}
