/*
 * Handles "app.saveVideo": passes the page's "url" and the hosting FragmentActivity to
 * IPicoStorageService's saveVideo. The JsbResult that the service later produces is forwarded to
 * the page through handleJsbResult.
 */
package app.bridge.webview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.bridge.callback.JsbResult
import app.bridge.callback.SaveResultCallback
import app.bridge.method.AbstractJsbMethod
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.app.fundation.services.IPicoStorageService

class SaveVideoMethod : AbstractJsbMethod() {
    override val name: String = "app.saveVideo"

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType,
    ) {
        val url = params.optString("url")
        val activity = DalneLioMethodHelper.getActivity(provideContext(Context::class.java))
        val fragmentActivity = activity as? FragmentActivity
        // saveVideo needs a FragmentActivity. If the container's context is not one, the call
        // fails with code 0 and no save is attempted.
        if (fragmentActivity == null) {
            onFailure(callback, code = 0, msg = "Activity not provided")
            return
        }

        val onResult = { result: JsbResult ->
            handleJsbResult(callback, result)
        }

        val storageService = ServiceManager.getService(IPicoStorageService::class.java)
        // The bridge callback is answered only when SaveResultCallback is invoked, so the page
        // gets whatever result the storage service delivers.
        storageService.saveVideo(fragmentActivity, url, SaveResultCallback(onResult)::invoke)
    }
}
