/*
 * Holds a tab icon's drawable resource ids, chosen by checked state.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.data

import androidx.annotation.DrawableRes

internal data class IconInfo(
    @DrawableRes
    val onCheckDrawable: Int,
    @DrawableRes
    val onUncheckDrawable: Int
)
