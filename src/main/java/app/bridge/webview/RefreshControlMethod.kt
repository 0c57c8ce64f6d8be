/*
 * Handles view.refreshControl. It turns the enable parameter into a Boolean, looks up the JsbHost
 * service of the hosting activity and passes the flag to setInteractive. The call fails when the
 * flag cannot be read or no host is found, and the flag is checked first.
 */
package app.bridge.webview

import android.content.Context
import app.bridge.api.JsbHost
import app.bridge.api.ServiceLocator
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper

class RefreshControlMethod : XCoreBridgeMethod() {

    private val methodName = "view.refreshControl"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        // A Boolean is used as is. A String goes through toBoolean, which is true only for "true"
        // in any letter case. An Int counts as true only when it equals 1, so 2 gives false. Any
        // other type leaves enable null.
        val enableField = params.get("enable")
        // branches on the dynamic value's type
        val enable = when (enableField.type) {
            XReadableType.Boolean -> enableField.asBoolean()
            XReadableType.String -> enableField.asString().toBoolean()
            XReadableType.Int -> enableField.asInt() == 1
            else -> null
        }

        val activity = provideContext(Context::class.java)
        // A host is found only if the context resolves to an activity that implements
        // ServiceLocator and returns a JsbHost. A miss at any step leaves iContainer null.
        val iContainer = activity?.let {
            DalneLioMethodHelper.getActivity(it) as? ServiceLocator
        }?.getService(JsbHost::class.java)

        when {
            // This branch comes first, so a bad flag is reported even when a host exists; the
            // message embeds the raw field.
            enable == null -> onFailure(callback, 0, "$enableField is not acceptable")
            iContainer != null -> {
                iContainer.setInteractive(enable)
                onSuccess(callback, LinkedHashMap(), "call success")
            }
            else -> onFailure(callback, 0, "not provide IContainerBridge")
        }
    }

    override val name: String get() = methodName

    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT
}
