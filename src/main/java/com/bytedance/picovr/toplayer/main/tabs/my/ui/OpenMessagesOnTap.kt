/*
 * Pointer-input handler that passes the activity and the unread count to
 * MineFragmentHelper.openMessage on each tap.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.fragment.app.FragmentActivity
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper

/**
 * unreadCount is fixed for the whole call, so a new count reaches taps only if the handler is
 * restarted with it.
 */
internal suspend fun PointerInputScope.openMessagesOnTap(activity: FragmentActivity, unreadCount: Int) {
    detectTapGestures {
        MineFragmentHelper.openMessage(activity, unreadCount)
    }
}
