package framework.app.common.network.service.api

import app.network.api.ApiDefine
import app.network.api.ApiRegistry
import app.network.api.ApiServiceFactory
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.quasavex.assistant.friend.network.FriendApiService

/**
 * Gives the friend API of the user API host: its registered definition, else one on the host the
 * app config names.
 */
object FriendApiProvider {
    @JvmStatic
    fun create(): FriendApiService = ApiServiceFactory.createService(
        ApiRegistry.findApiDefine(FriendApiService::class.java)
            ?: ApiDefine(FriendApiService::class.java, ServiceManager.getService(IAppConfigProvider::class.java).baseUrlOfUserApi)
    )
}
