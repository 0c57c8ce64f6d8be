/*
 * Bridge method that shows a toast or snackbar through GlobalUIManager, built from the page's
 * text, iconType, style and buttonText. All replies go through onResult, which wraps onSuccess.
 * Toasts and snackbars without a button answer at once with an empty map. Snackbars with a button
 * leave the answer to DismissWithEmptyCallback or ButtonClickAction, which share one BooleanRef.
 */
package app.bridge.media

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.icons.Icons
import app.bridge.callback.ButtonClickAction
import app.bridge.callback.DismissWithEmptyCallback
import kotlin.jvm.internal.Ref

/**
 * Toast 展示
 * - style: toast | snackbar
 * - iconType: success | info | error
 * - buttonText: snackbar action
 */
class ViewToastMethod : XCoreBridgeMethod() {
    override val name: String get() = MethodName

    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val text = params.getString("text")
        val iconType = params.getString("iconType")
        val style = params.getString("style")
        val buttonText = params.getString("buttonText")
        val onResult: (Map<String, Any>) -> Unit = {
            onSuccess(callback, it.toMutableMap())
        }
        Logger.d(
            "JSB",
            "viewToast() called with: text = $text, iconType = $iconType, style = $style, " +
                    "buttonText = $buttonText, onResult = $onResult"
        )

        // A missing or unknown iconType gives a null icon.
        val iconRes = when (iconType) {
            "success" -> Icons.INSTANCE.toastSuccess
            "info" -> Icons.INSTANCE.toastInfo
            "error" -> Icons.INSTANCE.toastError
            else -> null
        }

        // A null or empty style falls back to toast, so style "" shows a toast. Any other unknown
        // style returns without showing anything or replying.
        val finalStyle = style.orEmpty().ifEmpty { "toast" }
        when (finalStyle) {
            "toast" -> {
                GlobalUIManager.showToast(text, null, iconRes)
            }

            "snackbar" -> {
                // Both snackbar callbacks receive this same BooleanRef along with the same
                // onResult.
                val callBackRef = Ref.BooleanRef()
                GlobalUIManager.showSnackbar(
                    text, null, iconRes, buttonText,
                    DismissWithEmptyCallback(callBackRef, onResult)::invoke,
                    ButtonClickAction(callBackRef, onResult)::invoke
                )
                // With a non-blank buttonText the immediate reply is skipped. For example, "Undo"
                // returns here, while a blank "  " falls through to the empty reply.
                if (!buttonText.isNullOrBlank()) return
            }

            else -> return
        }
        onResult.invoke(emptyMap())
    }

    companion object {
        const val MethodName = "view.toast"
    }
}
