/*
 * Declares the configuration the app reads through the service manager: the application object,
 * network environment, region, server base urls, RTC settings, two entrance switches and strings
 * looked up by key.
 */
package com.bytedance.picovr.apilayer.config

import android.app.Application
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * Where the app's servers are and which features the build turns on.
 */
interface IAppConfigProvider : IService {
    val application: Application

    val networkEnv: TTNetworkENV

    val region: Region

    val baseUrlOfUserApi: String

    val emailPushBaseUrl: String

    val vrPushBaseUrl: String

    val rtcAppId: String

    val rtcRuntimeParams: JSONObject

    fun isMRCEntranceEnable(): Boolean

    fun isRTCCastEntranceEnable(): Boolean

    /**
     * The keys come only from the StringConstantKey enum.
     */
    fun getString(key: StringConstantKey): String

    enum class Region {
        CN,
        OVERSEA
    }
}
