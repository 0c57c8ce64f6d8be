/*
 * Decides what happens to marketing push settings for the current user, based on a per-user
 * key-value store. If the stored show counter is positive, it stops. Otherwise it compares the
 * current time in seconds with the account creation time. Accounts under one day old get pushes
 * switched on with no dialog, and the counter is set. Accounts at least fourteen days old are
 * handed to the dialog flow, and the rest get false. setPushOpenByType runs the enable calls
 * concurrently on the process lifecycle scope and shows a toast if any of them fails.
 */
package app.marketing.push

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.api.IRunModeService
import com.bytedance.picovr.apilayer.push.IPushService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.app.fundation.service.interfaces.IUserStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun checkMarketingDialog(callback: MarketingPushControl.ResultCallback? = null, context: Context) {
    val currentUserStatManager =
        ServiceManager.getService(IUserStateManager::class.java)
    // With no storage the function returns without invoking the callback, so a caller waiting on
    // it gets no result.
    val kvStorage = currentUserStatManager.getUserKVStorage() ?: return
    val userId = kvStorage.getUserId()
    val showTimes: Int = kvStorage.getValue(
        "showTimes",
        0
    )
    // Seconds, to match user_create_time and the 86400 and 1209600 second thresholds.
    val currentTime = System.currentTimeMillis() / 1000
    if (showTimes > 0) {
        Logger.d(
            "MarketingPushControl",
            "dialog not show,the show times >= 1"
        )
        callback?.onResult(false)
        return
    }
    // Kotlin evaluates the default argument first, so the network fetch runs on IO even when a
    // stored value exists.
    val userCreateTime:Long = kvStorage.getValue(
        "user_create_time",
        withContext(Dispatchers.IO){UserCreateTimeFetcher(kvStorage).getUserCreateTimeByNet()})
    val appType: Int =
        if (ServiceManager.getService(IRunModeService::class.java).isBOE) 25 else 41
    // Example: an account created 3600 s ago takes this branch, one created 604800 s ago reaches
    // the final false, and one created 1300000 s ago gets the dialog.
    if (currentTime - userCreateTime < 86400L) {
        // 新用户：直接开启推送，不展示弹窗
        val isRegisterUseMarketing: Boolean = kvStorage.getValue("isRegisterUseMarketing", false)
        Logger.d(
            "MarketingPushControl",
            "isRegisterUseMarketing:$isRegisterUseMarketing "
        )
        setPushOpenByType(includeAppPushOpen = true, checkAppPushNotSet = true, includeEmailPushOpen = isRegisterUseMarketing, includeVrPushOpen = true, context)
        Logger.d(
            "MarketingPushControl",
            "dialog not show,new user showTimes is 0"
        )
        // A stored count of 1 makes the showTimes check end every later call, so this user never
        // reaches the dialog.
        kvStorage.putValue("showTimes", 1)
        kvStorage.putValue("lastShowTime", currentTime)
        callback?.onResult(false)
        return
    }
    // Because the check is >=, an account exactly 1209600 s old qualifies.
    if (currentTime - userCreateTime >= 1209600L) {
        // 注册较久的用户：尝试展示营销弹窗
        MarketingPushControl.showMarketDialog(context,"market",userId,appType,kvStorage,showTimes,currentTime,callback)
        return
    }
    Logger.d(
        "MarketingPushControl",
        "dialog not show,The interval is less than SHOW_MARKET_DIALOG_INTERVAL"
    )
    callback?.onResult(false)
}

fun setPushOpenByType(
    includeAppPushOpen: Boolean,
    checkAppPushNotSet: Boolean,
    includeEmailPushOpen: Boolean,
    includeVrPushOpen: Boolean,
    context: Context
) {
    ProcessLifecycleOwner.get().lifecycleScope.launch {
        // A channel that is not requested yields true, so it cannot make the combined result
        // false.
        val appPushDeffer = async {
            // 需要检查时，仅在推送开关未设置过的情况下开启
            val needOpenAppPush = if (checkAppPushNotSet) {
                ServiceManager.getService(IPushService::class.java)
                    ?.isPushSwitchNotSet(context, "market") == true
            } else {
                includeAppPushOpen
            }
            if (needOpenAppPush) MarketingPushControl.enableAppPush(context) else true
        }
        val emailPushDeffer = async {
            if (includeEmailPushOpen) MarketingPushControl.enableEmailPush() else true
        }
        val vrPushDeffer = async {
            if (includeVrPushOpen) MarketingPushControl.enableVRPush() else true
        }
        val isSetSuccess = try {
            // The && short-circuits, so a false result skips awaiting the later deferreds, and an
            // exception from any await counts as failure.
            appPushDeffer.await() && emailPushDeffer.await() && vrPushDeffer.await()
        } catch (e: Throwable) {
            false
        }
        Logger.d(
            "MarketingPushControl",
            "setPushOpenByType: includeAppPushOpen-$includeAppPushOpen, checkAppPushNotSet-$checkAppPushNotSet, includeEmailPushOpen-$includeEmailPushOpen, includeVrPushOpen-$includeVrPushOpen isSetSuccess:$isSetSuccess"
        )
        if (!isSetSuccess) {
            GlobalUIManager.showToast(context.getString(R.string.content_network_unknown_error), null, null)
        }
    }
}
