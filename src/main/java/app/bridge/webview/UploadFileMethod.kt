/*
 * Handles "app.uploadFile": uploads the local file at "filePath" to "url" through FileUploader. It
 * sends the "params" and "header" objects converted to maps, along with an "addCommonParams" flag.
 * The request is enqueued with a FileUploadCallback that calls onResult, which turns the outcome
 * into the bridge's success or failure reply.
 */
package app.bridge.webview

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optBoolean
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.FileUploader
import app.media.helpers.FileUploadCallback
import app.util.media.MediaUtils
import java.io.File

class UploadFileMethod : XCoreBridgeMethod() {
    override val name = "app.uploadFile"
    override val access = DalneLioMethod.Access.PROTECT
    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val url = params.getString("url")
        val filePath = params.getString("filePath")
        val model = with(MediaUtils) { params.toJsonObject("params").toMap() }
        val headers = with(MediaUtils) { params.toJsonObject("header").toMap() }
        // Defaults to true when the page leaves the flag out.
        val addCommonParams: Boolean = params.optBoolean("addCommonParams", true)
        // On success the uploader's map is returned as it is. On failure the page gets code 0 and
        // a fixed "upload file failed" response.
        val onResult: (Boolean, Map<String, Any>) -> Unit = { isSuccess ,map->
             if (isSuccess) onSuccess(callback,map)
            else {
                 onFailure(
                     callback,
                     0,
                     response = mutableMapOf<String, Any>("response" to "upload file failed")
                 )
            }
        }
        // Any throwable raised while building or enqueueing the request is logged and sent through
        // the same failure path, so the page still gets a reply.
        try {
            FileUploader.INSTANCE.upload(
                addCommonParams,
                url,
                model as Map<String, Any>,
                headers,
                File(filePath)
            ).enqueue(FileUploadCallback(onResult))
        } catch (e: Throwable) {
            Logger.d("FileUploader", "uploadFile: " + e.message)
            onResult(false, LinkedHashMap())
        }
    }
}
