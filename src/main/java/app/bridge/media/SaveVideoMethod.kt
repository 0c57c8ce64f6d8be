/*
 * Bridge method that saves the video at the page-given url through IPicoStorageService and replies
 * once the storage service hands back a StorageResult. A missing context, or any exception thrown
 * while setting up the save, ends with failure code 0.
 */
package app.bridge.media

import android.content.Context
import app.pico.base.service.ui.StorageResult
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.app.fundation.services.IPicoStorageService

/**
 * 保存视频
 */
class SaveVideoMethod : XCoreBridgeMethod() {
    override val name: String get() = MethodName

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, 0)
            return
        }
        // Success replies with this map, which stays empty; the result lambda captures it.
        val jsParam = mutableMapOf<String, Any>()
        try {
            val picoStorageService =
                ServiceManager.getService(IPicoStorageService::class.java)
            val activity = DalneLioMethodHelper.getActivity(context)
            val url = params.getString("url")
            picoStorageService.saveVideo(
                activity,
                url,
            ) { result ->
                when (result) {
                    is StorageResult.Success -> {
                        onSuccess(callback, jsParam)
                    }

                    is StorageResult.Failure -> {
                        // A storage failure keeps code 0 but passes result.message on to the page.
                        onFailure(callback, 0, result.message)
                    }
                }
            }
        } catch (e: Exception) {
            onFailure(callback, 0)
        }
    }

    companion object {
        const val MethodName: String = "app.saveVideo"
    }
}
