/*
 * Forwards the "scenes" parameter of the "app.mssdkReport" call to IMsSdkService.report and always
 * answers with an empty success map.
 */
package app.bridge.media

import android.text.TextUtils
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.mpaas.mssdk.IMsSdkService
import com.bytedance.news.common.service.manager.ServiceManager
import java.util.LinkedHashMap

class MsSdkReportMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.mssdkReport"

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val scene = params.optString("scenes")
        val mMsSdkService = ServiceManager.getService(IMsSdkService::class.java)
        // Reporting is skipped when the service is absent or scenes is null or empty; the success
        // reply below is sent either way, so the caller cannot tell whether a report was made.
        if (mMsSdkService != null && !TextUtils.isEmpty(scene)) {
            mMsSdkService.report(scene)
        }
        onSuccess(callback, LinkedHashMap())
    }
}
