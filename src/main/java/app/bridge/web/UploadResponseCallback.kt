/*
 * Turns the outcome of an upload request into a reply to the waiting bridge call. On success the
 * body string is parsed and sent as {status: 200, response: ...}. On failure the page receives an
 * error result after a warning log. Both paths first run the DefaultResponseCallback behaviour.
 */
package app.bridge.web

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import app.network.callback.DefaultResponseCallback
import org.json.JSONObject

class UploadResponseCallback(val bridgeContext: IBridgeContext) :
        DefaultResponseCallback() {

    /**
     * This overload adds nothing to the base behaviour and sends no reply itself.
     */
    override fun onResponse(call: Call<String>, ssResponse: SsResponse<String>) {
        super.onResponse(call, ssResponse)

    }

    override fun onResponse(call: Call<String>?, json: String) {
        super.onResponse(call, json)
        val result = JSONObject()
        // status is fixed at 200 in this path rather than read from the response.
        result.put("status", 200)
        // JSONObject(json) throws JSONException when the body is not a JSON object, for example a
        // bare array. In that case the callback below is not reached.
        result.put("response", JSONObject(json))

        Logger.d("JSBLinkChatModule", "uploadFile.onResponse2: $result")

        bridgeContext.callback(BridgeResult.createSuccessResult(result))
    }

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        super.onFailure(call, throwable)
        Logger.w("JSBLinkChatModule", "uploadFile.onFailure: ${throwable.message}")

        // The error result carries no detail; the throwable's message goes only to the log.
        bridgeContext.callback(BridgeResult.createErrorResult())
    }
}
