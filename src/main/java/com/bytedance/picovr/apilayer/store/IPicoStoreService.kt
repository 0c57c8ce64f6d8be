package com.bytedance.picovr.apilayer.store

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Store settings and store-tab facts that the main screen and the settings page read.
 */
interface IPicoStoreService : IService {
    val isStoreSettingEntranceVisible: Boolean

    fun getDeviceNameForStoreTab(): String

    suspend fun fetchStoreSettingsData()

    fun openStoreSettings(context: Context)
}
