/*
 * Forwards a JsonResultCallback result to its IBridgeContext, wrapping the possibly null JSON in
 * BridgeResult.createSuccessResult when success is true and in createErrorResult's data otherwise.
 */
package app.bridge

import app.media.helpers.JsonResultCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

class BridgeContextResultHandler(private val bridgeContext: IBridgeContext) : JsonResultCallback {
    override fun onResult(success: Boolean, result: JSONObject?) {
        bridgeContext.callback(
            if (success) BridgeResult.createSuccessResult(result) else BridgeResult.createErrorResult(
                data = result
            )
        )
    }
}
