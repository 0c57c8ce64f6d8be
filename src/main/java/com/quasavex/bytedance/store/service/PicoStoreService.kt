/*
 * Serves store settings: at construction it builds a StoreUseCase from the registered store API
 * plus the HMD and user services. fetchStoreSettingsData stores the use case's answer in a
 * visibility flag that starts false, so the flag reflects the server only after a fetch. The
 * store-tab device name is read from native storage per logged-in user, and openStoreSettings
 * routes a configured page URL through the URI service as a lynxview_page link.
 */
package com.quasavex.bytedance.store.service

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.ies.dalnelio.storage.utils.NativeProviderFactory
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.bytedance.picovr.apilayer.config.StringConstantKey
import com.bytedance.picovr.apilayer.hmd.IHmdManageService
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.apilayer.store.IPicoStoreService
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.quasavex.bytedance.store.api.StoreApiService
import app.network.api.ApiRegistry
import app.network.api.ApiServiceFactory
import app.store.domain.StoreUseCase

class PicoStoreService : IPicoStoreService {
    private var _isStoreSettingEntranceVisible = false
    private val useCase: StoreUseCase

    /**
     * Throws IllegalArgumentException when StoreApiService has no registered definition, so
     * construction fails rather than leaving useCase unset.
     */
    init {
        // Look up the registered API definition and create the store API client from it
        val apiDefinition = ApiRegistry.findApiDefine(StoreApiService::class.java)
            ?: throw IllegalArgumentException("no api defined for ${StoreApiService::class.java}")
        val apiService = ApiServiceFactory.createService<Any>(apiDefinition) as StoreApiService
        useCase = StoreUseCase(
            apiService = apiService,
            hmdService = ServiceManager.getService(IHmdManageService::class.java),
            userService = ServiceManager.getService(IPicoUserService::class.java),
        )
    }

    override val isStoreSettingEntranceVisible: Boolean
        get() = _isStoreSettingEntranceVisible

    override fun getDeviceNameForStoreTab(): String {
        val application: Application =
            ServiceManager.getService(IAppConfigProvider::class.java).application
        val curUid: String =
            ServiceManager.getService(IPicoUserService::class.java).getLoginUserId()
        // An empty login id selects the shared temporary key; otherwise, for example, uid 42 reads
        // equipment_type_42.
        val key = if (curUid.isEmpty()) {
            "equipment_type_temporary"
        } else {
            "equipment_type_$curUid"
        }
        // A missing entry or a non-String value becomes an empty string through the safe cast.
        val tryGetBizStorageItem = NativeProviderFactory.providerNativeStorage(application)
            .tryGetBizStorageItem("pico_phone_helper", key) as? String
        return tryGetBizStorageItem ?: ""
    }

    override suspend fun fetchStoreSettingsData() {
        val sessionExist = useCase.fetchIsStoreSettingsExist()
        // On a null result the elvis return skips the assignment, keeping the last known
        // visibility.
        _isStoreSettingEntranceVisible = sessionExist ?: return
    }

    private fun buildLynxPageUri(url: String): Uri {
        return Uri.Builder().scheme(
            (ServiceManager.getService(IUriService::class.java) as IUriService).getHostSchema()
        ).authority("lynxview_page")
            .appendQueryParameter("surl", url)
            .appendQueryParameter("use_forest", "1").appendQueryParameter("hide_nav_bar", "1")
            .appendQueryParameter("trans_status_bar", "1").build()
    }

    /**
     * The entrance URL is read from app config under StoreSettingEntrance on every call.
     */
    override fun openStoreSettings(context: Context) {
        val parsedSchema = buildLynxPageUri(
            (ServiceManager.getService(IAppConfigProvider::class.java) as IAppConfigProvider)
                .getString(StringConstantKey.StoreSettingEntrance)
        )
        (ServiceManager.getService(IUriService::class.java) as IUriService).handleSchema(
            context, parsedSchema.toString()
        )
    }
}
