/*
 * Bridge method that sets the push switch for one message tag through IPushService and reports
 * whether the change took effect. Params are read and the service is looked up before launching.
 * setPushSwitchStatus then runs in a coroutine on the process lifecycle scope, and the reply is
 * sent from inside that coroutine.
 */
package app.bridge.media

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.push.IPushService
import kotlinx.coroutines.launch

/**
 * 设置推送通知开启状态
 * switchMsgTag: 消息名
 * switchState: 开关状态
 */
class SetNotificationSwitchMethod : XCoreBridgeMethod() {
    override val name: String get() = MethodName

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // The elvis return ends handle with the result of onFailure when no context is provided.
        val context = provideContext(Context::class.java)
            ?: return onFailure(callback, 0)
        try {
            val switchMsgTag = params.get("switchMsgTag").asString()
            val switchState = params.get("switchState").asBoolean()
            Logger.d(
                "XSetNotificationSwitch",
                "handle,name:$switchMsgTag,state:$switchState"
            )
            val pushSwitchService =
                ServiceManager.getService(IPushService::class.java)
            // A null service fails with code 0 before any coroutine is started.
            pushSwitchService ?: return onFailure(callback, 0)
            // The process-wide lifecycle scope is used, so the work is not tied to the page's own
            // context or screen.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                try {
                    val isSetSuccess =
                        pushSwitchService.setPushSwitchStatus(
                            context,
                            switchMsgTag,
                            switchState,
                        )
                    onSuccess(callback, mutableMapOf("isSetSuccess" to isSetSuccess))
                } catch (e: Exception) {
                    Logger.e(
                        "XSetNotificationSwitch",
                        "handle:${e.message}"
                    )
                    onSuccess(callback, mutableMapOf("isSetSuccess" to false))
                }
            }
        } catch (e: Exception) {
            onFailure(callback, 0)
        }
    }

    companion object {
        const val MethodName = "app.setNotificationSwitchState"
    }
}
