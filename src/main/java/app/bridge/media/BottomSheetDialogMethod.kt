/*
 * Turns a JavaScript "view.bottomSheet" call into a native bottom sheet. Each entry of the
 * "buttons" array in params is converted into DialogButtonData, then title, message and that list
 * go to JsbBridge.showBottomSheet. The JS callback is not answered inside handle; it is answered
 * when the bridge invokes the result lambda, which forwards its data through handleJsbResult.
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
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData

class BottomSheetDialogMethod : AbstractJsbMethod() {
    private val methodName = "view.bottomSheet"

    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val powerContext = provideContext(Context::class.java)
        val activity = DalneLioMethodHelper.getActivity(powerContext)
        val buttons = params.optArray("buttons")
        val buttonDataList = mutableListOf<DialogButtonData>()
        (0 until (buttons?.size() ?: 0)).forEach { index ->
            val json = buttons?.getMap(index)?.toJsonObjectFromMap()
            val s = json?.let { jsonObject ->
                DialogButtonData(
                    jsonObject.optString("text", ""),
                    jsonObject
                        .optString("theme", "")
                        .let { so ->
                            DialogTheme.fromString(so)
                        }
                )
            }
            // Entries whose map or JSON conversion is null are dropped without leaving a gap: with
            // three entries where the second fails, the list holds two and the third moves to
            // position 1.
            if (s != null) {
                buttonDataList.add(s)
            }
        }

        JsbBridge.INSTANCE.showBottomSheet(
            activity,
            params.optString("title", ""),
            params.optString("message", ""),
            buttonDataList,
        ) { data ->
            handleJsbResult(callback, data)
        }
    }

    companion object {
        private const val defaultIndex = 0
    }
}
