// Stand-in for the JS bridge SDK: a bridge call's answer (code 1 success, 0 error, with message and data).
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult(val code: Int, val message: String?, val data: JSONObject?) {
    fun toJSONObject(): JSONObject = JSONObject()
        .put("code", code)
        .put("msg", message ?: "")
        .put("data", data ?: JSONObject())

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0

        @JvmStatic
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, msg: String? = null) = BridgeResult(CODE_SUCCESS, msg ?: "success", data)

        @JvmStatic
        @JvmOverloads
        fun createErrorResult(msg: String? = null, data: JSONObject? = null) = BridgeResult(CODE_ERROR, msg ?: "error", data)
    }
}
