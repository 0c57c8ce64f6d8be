/*
 * Exposes "app.encryptString" to JavaScript. After checking that a Context is provided and that
 * IPushService can be found, it encrypts the "rawString" parameter with that service inside a
 * coroutine on the process lifecycle scope and returns the result under "encryptedString". Either
 * missing prerequisite fails at once with code 0; otherwise the callback may be answered after
 * handle has returned.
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

class EncryptStringMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "app.encryptString"
    }

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        Logger.d("XEncryptString", "handle.encryptString")
        if (provideContext(Context::class.java) == null) {
            onFailure(callback, 0)
            return
        }
        val service = ServiceManager.getService(IPushService::class.java)
        if (service == null) {
            Logger.w("XEncryptString", "handle. IPushService is null")
            onFailure(callback, 0)
            return
        }

        ProcessLifecycleOwner.get().lifecycleScope.launch {
            try {
                // A missing or non-string rawString throws here and, like any error from
                // encryptStr, ends in the catch below with failure code 0.
                val rawString = params.get("rawString").asString()
                val encryptedStringValue = service.encryptStr(rawString)
                onSuccess(
                    callback, mapOf("encryptedString" to encryptedStringValue),
                )
            } catch (throwable: Throwable) {
                Logger.w("XEncryptString", "handle: ${throwable.message}")
                onFailure(callback, 0)
            }
        }
    }
}
