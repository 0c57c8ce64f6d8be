/*
 * Models a bridge call outcome as either a success carrying a data map or a failure carrying a
 * message, and converts it into a BridgeResult.
 */
package app.bridge.callback

import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

/**
 * 桥接结果封装
 */
sealed class JsbResult {
    data class JsbSuccess(val data: Map<String, Any>) : JsbResult()
    data class JsbFailure(val msg: String) : JsbResult()

    /**
     * 转换为 BridgeResult
     */
    fun toBridgeResult(): BridgeResult {
        return when (this) {
            is JsbSuccess -> {
                // If building the JSONObject from the map throws, the call is still reported as a
                // success, with an empty object in place of the data.
                val jsonObject = try {
                    JSONObject(data)
                } catch (e: Throwable) {
                    JSONObject()
                }
                BridgeResult.createSuccessResult(jsonObject)
            }
            is JsbFailure -> BridgeResult.createErrorResult(msg)
        }
    }
}
