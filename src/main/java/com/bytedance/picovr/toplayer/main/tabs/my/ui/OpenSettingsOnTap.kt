/*
 * Pointer-input handler that, on each tap, asks the IUriService from ServiceManager to handle the
 * settings schema string for the given activity.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.router.IUriService

internal suspend fun PointerInputScope.openSettingsOnTap(activity: FragmentActivity) {
    detectTapGestures {
        // The service is looked up again on each tap, not once when the handler starts.
        ServiceManager.getService(IUriService::class.java).handleSchema(activity, "//assistant/settings_activity")
    }
}
