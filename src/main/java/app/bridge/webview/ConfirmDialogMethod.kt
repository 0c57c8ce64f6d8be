/*
 * Handles view.confirmation. It reads the dialog texts from the params, resolves the hosting
 * FragmentActivity and asks JsbBridge to show an alert dialog. The page's callback is answered
 * from inside the lambda given to showAlertDialog, with whatever state that lambda receives,
 * rather than directly by handle.
 */
package app.bridge.webview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.bridge.callback.JsbBridge
import app.bridge.method.AbstractJsbMethod
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper

/**
 * 显示确认对话框
 */
class ConfirmDialogMethod : AbstractJsbMethod() {

    private val methodName = "view.confirmation"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val title = params.optString("title")
        val message = params.optString("message")
        val confirmText = params.optString("confirm_text")
        val cancelText = params.optString("cancel_text")

        // If the context does not resolve to a FragmentActivity, the call fails with code 0 and no
        // dialog is requested.
        val activity = DalneLioMethodHelper.getActivity(provideContext(Context::class.java)) as? FragmentActivity
            ?: return onFailure(callback, 0, "Activity not provided")

        JsbBridge.INSTANCE.showAlertDialog(activity, title, message, confirmText, cancelText) { state ->
            handleJsbResult(callback, state)
        }
    }

    override val name: String get() = methodName

    companion object {
        /**
         * Holds 0, the same code passed to onFailure in handle.
         */
        const val defaultErrorCode = 0
    }
}
