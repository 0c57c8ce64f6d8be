/*
 * When run, turns a retrofit Response into the IM core's HttpResponse and hands it to an optional
 * callback. A successful response reaches onResponse, carrying the body bytes only when the body
 * is a TypedByteArray. Any other response is logged with its headers, status and body, and then
 * reaches onFailure with its status code.
 */
package app.im.http

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpResponse
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.mime.TypedByteArray

internal class ResponseCallbackTask(
    private val response: Response,
    private val receiver: HttpRequestExecutor,
    private val callback: HttpCallback?
) : Runnable {
    override fun run() {
        if (response.isSuccessful) {
            val httpResponse = try {
                // Only byte-array bodies are copied into data; any other body type gives a
                // response with just the code and message.
                if (response.body is TypedByteArray) {
                    HttpResponse.Builder()
                        .code(response.status)
                        .msg(response.reason)
                        .data((response.body as TypedByteArray).bytes)
                        .build()
                } else {
                    HttpResponse.Builder()
                        .code(response.status)
                        .msg(response.reason)
                        .build()
                }
            } catch (e: Exception) {
                // If building the response throws, it falls back to one without data, so the
                // callback still gets onResponse.
                HttpResponse.Builder()
                    .code(response.status)
                    .msg(response.reason)
                    .build()
            }
            // Both middle arguments are empty strings, and the HTTP status is passed again as the
            // last argument.
            callback?.onResponse(httpResponse, "", "", response.status)
        } else {
            Logger.e("ImApiService", "response:" + response.headers + " status:" + response.status + " body:" + response.body )
            // The failure is a generic network-error exception; the real cause is only in the log
            // line above.
            callback?.onFailure(RuntimeException("网络错误"), "", "", response.status)
        }
    }
}
