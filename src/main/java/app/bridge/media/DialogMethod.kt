/*
 * Handles the JavaScript "view.dialog" call. Each usable entry of the "buttons" array becomes a
 * DialogButtonData, and the list is shown with title, message and a button layout direction
 * through JsbBridge.showDialog. The result lambda passed last forwards the dialog's data to the JS
 * callback via handleJsbResult, so the reply comes only when the bridge calls it.
 */
package app.bridge.media

import android.content.Context
import app.bridge.callback.JsbBridge
import app.bridge.method.AbstractJsbMethod
import app.util.media.MediaUtils.toJsonObjectFromMap
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData

class DialogMethod : AbstractJsbMethod() {
    private val methodName = "view.dialog"

    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val powerContext = provideContext(Context::class.java)
        val activity = DalneLioMethodHelper.getActivity(powerContext)

        // 解析buttons数组
        val buttons = params.optArray("buttons")
        val buttonDataList = mutableListOf<DialogButtonData>()

        // Without a buttons array the size falls back to 0, so an empty list is passed to the
        // dialog.
        for (i in 0 until (buttons?.size() ?: 0)) {
            val buttonMap = buttons?.getMap(i)
            val buttonJson = buttonMap?.toJsonObjectFromMap()
            // A null map or failed JSON conversion skips that entry; missing text or theme keys
            // are read as empty strings before DialogTheme.fromString sees them.
            buttonJson?.let {
                buttonDataList.add(
                    DialogButtonData(
                        text = it.optString("text", ""),
                        theme = DialogTheme.fromString(it.optString("theme", ""))
                    )
                )
            }
        }

        JsbBridge.INSTANCE.showDialog(
            activity,
            params.optString("title", ""),
            params.optString("message", ""),
            params.optInt("buttonsLayoutDirection"),
            buttonDataList,
        ) { data ->
            handleJsbResult(callback, data)
        }
    }

    companion object {
        private const val defaultIndex = 0
    }
}
