/*
 * Pointer-input handler that starts login on each tap by calling MineFragmentHelper.loginWithTrack
 * with null.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper
import com.bytedance.picovr.toplayer.main.utils.ClickUtils

internal suspend fun PointerInputScope.loginOnTap() {
    detectTapGestures {
        // A tap is dropped before any login call when ClickUtils.isFastDoubleClick returns true
        // for the sign-in string resource id.
        if (ClickUtils.isFastDoubleClick(R.string.menu_sign_in)) {
            return@detectTapGestures
        }
        MineFragmentHelper.loginWithTrack(null)
    }
}
