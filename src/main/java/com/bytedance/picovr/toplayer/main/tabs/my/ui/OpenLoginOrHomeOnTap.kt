/*
 * Pointer-input handler that calls MineFragmentHelper.loginOrHomePage with the given activity on
 * every tap. detectTapGestures keeps listening until its scope is cancelled.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.fragment.app.FragmentActivity
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper

internal suspend fun PointerInputScope.openLoginOrHomeOnTap(activity: FragmentActivity) {
    detectTapGestures {
        MineFragmentHelper.loginOrHomePage(activity)
    }
}
