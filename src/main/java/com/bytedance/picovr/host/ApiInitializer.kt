/*
 * init reads the base URL from IAppConfigProvider through ServiceManager, so that provider must be
 * registered first.
 */
package com.bytedance.picovr.host

import app.network.api.ApiDefine
import app.network.api.ApiRegistry
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.api.ShareApiService
import com.quasavex.bytedance.store.api.StoreApiService

/**
 * Registers the API services served from the user API host, for ApiRegistry.findApiDefine.
 */
object ApiInitializer {
    @JvmStatic
    fun init() {
        // Read once and shared by all three defines.
        val baseUrl = ServiceManager.getService(IAppConfigProvider::class.java).baseUrlOfUserApi
        for (service in listOf(FriendApiService::class.java, ShareApiService::class.java, StoreApiService::class.java)) {
            val define = ApiDefine(service, baseUrl)
            // The same define goes into the list and the by-class map, so lookups by either agree.
            ApiRegistry.apiDefines.add(define)
            ApiRegistry.apiDefineByClass[service] = define
        }
    }
}
