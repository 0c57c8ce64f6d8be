/*
 * Pointer-input extension that suspends while listening for taps and passes each tap to
 * MineFragmentHelper.loginOrHomePage with the given activity.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.fragment.app.FragmentActivity
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper

suspend fun PointerInputScope.detectLoginTap(activity: FragmentActivity) {
    // The lambda captures the activity and uses it when a tap happens, not when detection starts.
    detectTapGestures(onTap = { MineFragmentHelper.loginOrHomePage(activity) })
}
