// Stand-in for the XBridge (DalneLio) runtime: the host's depends that bridge methods call, and the runtime holding them.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.base.runtime.model.SettingKeyEntry
import com.bytedance.ies.xbridge.base.runtime.model.SettingValueEntry
import com.bytedance.ies.xbridge.base.runtime.model.XHideLoadingParams
import com.bytedance.ies.xbridge.base.runtime.model.XReportADLogParams
import com.bytedance.ies.xbridge.base.runtime.model.XShowLoadingParams
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import org.json.JSONObject

interface IHostContextDepend {
    fun getApplication(): Application?
    fun getApplicationContext(): Context? = getApplication()
    fun getAppId(): Int
    fun getAppName(): String?
    fun getBoeChannel(): String?
    fun getChannel(): String?
    fun getCurrentTelcomCarrier(): String?
    fun getDeviceId(): String?
    fun getFullLanguage(): String?
    fun getLanguage(): String?
    fun getPPEChannel(): String?
    fun getPackageName(): String?
    fun getSettings(settingKeys: List<SettingKeyEntry>): List<SettingValueEntry>?
    fun getSkinName(): String?
    fun getSkinType(): String?
    fun getUpdateVersion(): String?
    fun getVersionCode(): Long
    fun getVersionName(): String?
    fun isBoeEnable(): Boolean
    fun isDebuggable(): Boolean
    fun isPPEEnable(): Boolean
    fun isTeenMode(): Boolean
}

interface IHostUserDepend {
    interface ILoginStatusCallback {
        fun onSuccess()
        fun onFail()
    }

    interface ILogoutStatusCallback {
        fun onSuccess()
        fun onFail()
    }

    class UserModelExt
    class LoginParamsExt

    val avatarURL: String?
    val boundEmail: String?
    val boundPhone: String?
    val boundThirdPartyPlatforms: List<String>?
    val nickname: String?
    val secUid: String?
    val userModelExt: UserModelExt?
    val userId: String?
    val uniqueID: String?
    fun hasLogin(): Boolean
    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, params: Map<String, String>)
    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, params: Map<String, String>, loginParamsExt: LoginParamsExt)
    fun logout(activity: Activity, logoutStatusCallback: ILogoutStatusCallback, params: Map<String, String>)
}

interface IHostFrameworkDepend {
    fun addObserverEvent(xContextProviderFactory: XContextProviderFactory?, type: String, events: List<String>, datas: List<JSONObject>) {}
    fun getContainerID(contextProviderFactory: XContextProviderFactory?): String? = null
}

interface IReportADLogResultCallback {
    fun onSuccess()
    fun onFailure(code: Int, msg: String)
}

interface IHostLogDepend {
    fun handleReportADLog(contextProviderFactory: XContextProviderFactory?, name: String, params: XReportADLogParams, callback: IReportADLogResultCallback, bridgeType: DalneLioPlatformType)
    fun onEventV3Map(eventName: String, params: Map<String, String>)
    fun putCommonParams(params: MutableMap<String, String>, isAPILog: Boolean)
    fun reportJSBError(contextProviderFactory: XContextProviderFactory?, jsonPayload: Map<String, Any>): Unit? = Unit
    fun reportJSBFetchError(contextProviderFactory: XContextProviderFactory?, jsonPayload: Map<String, Any>): Unit? = Unit
}

interface XIRetrofit {
    fun <T> create(service: Class<T>): T
}

interface IHostNetworkDepend {
    fun createRetrofit(baseUrl: String, isStringBody: Boolean): XIRetrofit
    fun getAPIParams(): Map<String, Any>
}

abstract class AbsRouteOpenHandler {
    abstract fun openSchema(xContextProviderFactory: XContextProviderFactory?, schema: String, extraParams: Map<String, Any>, context: Context?): Boolean
}

interface IHostRouterDepend {
    fun closeView(xContextProviderFactory: XContextProviderFactory?, bridgeType: DalneLioPlatformType, loadUri: String?, defaultClose: Boolean): Boolean
    fun openSchema(xContextProviderFactory: XContextProviderFactory?, schema: String, extraParams: Map<String, Any>, platformType: DalneLioPlatformType, context: Context?): Boolean
    fun provideRouteOpenExceptionHandler(contextProviderFactory: XContextProviderFactory?): AbsRouteOpenHandler? = null
    fun provideRouteOpenHandlerList(contextProviderFactory: XContextProviderFactory?): List<AbsRouteOpenHandler>? = null
}

class ToastBuilder(val context: Context?, val message: String?, val duration: Number? = null)
class DialogBuilder(val context: Context?, val title: String?, val message: String?)
class ActionSheetBuilder(val context: Context?, val title: String?, val actions: List<String> = emptyList())

interface ShowActionSheetListener {
    fun onSelect(index: Int)
    fun onDismiss()
}

interface IHostStyleUIDepend {
    fun hideLoading(params: XHideLoadingParams?, contextProviderFactory: XContextProviderFactory?): Boolean?
    fun showActionSheet(builder: ActionSheetBuilder, listener: ShowActionSheetListener): Boolean? = null
    fun showDialog(dialogBuilder: DialogBuilder): Boolean? = null
    fun showLoading(params: XShowLoadingParams?, contextProviderFactory: XContextProviderFactory?): Boolean?
    fun showToast(toastBuilder: ToastBuilder, contextProviderFactory: XContextProviderFactory?): Boolean?
}

class XBaseRuntime {
    var hostContextDepend: IHostContextDepend? = null
    var hostUserDepend: IHostUserDepend? = null
    var hostRouterDepend: IHostRouterDepend? = null
    var hostStyleUIDepend: IHostStyleUIDepend? = null
    var hostFrameworkDepend: IHostFrameworkDepend? = null
    var hostLogDepend: IHostLogDepend? = null
    var hostNetworkDepend: IHostNetworkDepend? = null

    class Builder {
        private val runtime = XBaseRuntime()
        fun setHostContextDepend(depend: IHostContextDepend) = apply { runtime.hostContextDepend = depend }
        fun setHostUserDepend(depend: IHostUserDepend) = apply { runtime.hostUserDepend = depend }
        fun setHostRouterDepend(depend: IHostRouterDepend) = apply { runtime.hostRouterDepend = depend }
        fun setHostStyleUIDepend(depend: IHostStyleUIDepend) = apply { runtime.hostStyleUIDepend = depend }
        fun setHostFrameworkDepend(depend: IHostFrameworkDepend) = apply { runtime.hostFrameworkDepend = depend }
        fun setHostLogDepend(depend: IHostLogDepend) = apply { runtime.hostLogDepend = depend }
        fun setHostNetworkDepend(depend: IHostNetworkDepend) = apply { runtime.hostNetworkDepend = depend }

        /** Makes this the runtime every bridge method falls back to. */
        fun init(): XBaseRuntime {
            INSTANCE = runtime
            return runtime
        }
    }

    companion object {
        @JvmField
        var INSTANCE: XBaseRuntime? = null

        @JvmStatic
        fun create() = Builder()
    }
}
