/*
 * Decides whether a marketing dialog may be shown, records each showing, and turns on marketing
 * push channels through a push service looked up at call time. showMarketDialog first needs a
 * network connection, then asks shouldShowMarketDialog, which hands the decision to the push
 * service. Only on a yes does it write the incremented show count and the given last-show time to
 * the key-value store before it reports true to the callback. Each enable method sets one channel
 * switch and returns the service's result, or false when no push service is found.
 */
package app.marketing.push

import android.content.Context

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.internal.SettingsNetworkUtils
import com.bytedance.picovr.api.IRunModeService
import com.bytedance.picovr.apilayer.push.IPushService
import app.storage.kv.KeyValueStore
import app.bootstrap.UserSession

object MarketingPushControl {
    suspend fun showMarketDialog(
        context: Context,
        scene: String,
        level: String,
        levelC: Int,
        kvStorage: KeyValueStore,
        showTimes: Int,
        lastShowTime: Long,
        callback: ResultCallback?
    ) {
        // With no network the callback gets false and nothing is written, so the stored show count
        // stays as it was.
        if (!SettingsNetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            callback?.onResult(false)
            Logger.d(
                "MarketingPushControl",
                "dialog not show,network unAvailable ,showTimes is:$showTimes"
            )
            return
        }
        val pass = shouldShowMarketDialog(context, scene, level, levelC)
        if (pass) {
            // The stored count is one past the value passed in: a caller passing showTimes 2
            // leaves 3 stored, while the log below still prints 2.
            kvStorage.putValue("showTimes", showTimes + 1)
            kvStorage.putValue("lastShowTime", lastShowTime)
            Logger.d("MarketingPushControl", "dialog show,showTimes is:$showTimes")
            callback?.onResult(true)
        } else {
            Logger.d(
                "MarketingPushControl",
                "dialog not show, shouldShowMarketDialog false,showTimes is:$showTimes"
            )
            callback?.onResult(false)
        }
    }

    /**
     * A fun interface, so callers can pass a lambda; it receives true only after both counters
     * have been written.
     */
    fun interface ResultCallback {
        fun onResult(shown: Boolean)
    }

    suspend fun shouldShowMarketDialog(
        context: Context,
        scene: String,
        level: String,
        levelC: Int
    ): Boolean {
        // When no push service is registered, the dialog is not shown.
        val pushService = ServiceManager.getService(IPushService::class.java) ?: return false
        return pushService.shouldShowMarketDialogByPushStatus(context, scene, level, levelC)
    }

    suspend fun enableAppPush(context: Context): Boolean {
        val pushService = ServiceManager.getService(IPushService::class.java)
        // The "market" switch is turned on; the safe call and elvis give false instead of throwing
        // when the push service lookup yields null.
        val setResult = pushService?.setPushSwitchStatus(context, "market", true) ?: false
        Logger.d("MarketingPushControl", "setAppPushOpen.setResult:$setResult ")
        return setResult
    }

    suspend fun enableEmailPush(): Boolean {
        val runModeService = ServiceManager.getService(IRunModeService::class.java)
        // Email switch id differs between the BOE test environment and production
        val emailSwitchId = if (runModeService.isBOE()) {
            25
        } else {
            41
        }
        val pushService = ServiceManager.getService(IPushService::class.java)
        // Here too, a missing push service makes the result false.
        val setResult = pushService?.setEmailPushStatus(
            emailSwitchId,
            true
        ) ?: false
        Logger.d("MarketingPushControl", "setEmailPushOpen.setResult:$setResult ")
        return setResult
    }

    suspend fun enableVRPush(): Boolean {
        val pushService = ServiceManager.getService(IPushService::class.java)
        val setResult =
            pushService?.setVRPushStatus(UserSession.getUserId(), true) ?: false
        Logger.d("MarketingPushControl", "setVRPushOpen.setResult:$setResult ")
        return setResult
    }

}
