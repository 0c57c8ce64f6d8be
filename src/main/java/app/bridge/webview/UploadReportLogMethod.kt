/*
 * Handles "app.uploadReportLog": treats the page's "logId" number as an end time in seconds. It
 * asks ApmAgent to upload ALog files from the configured log directory for the 24 hours before
 * that time, with AlogFlushObserver as the observer.
 */
package app.bridge.webview

import android.text.TextUtils
import app.bridge.callback.JsbResult
import app.bridge.method.AbstractJsbMethod
import app.media.helpers.AlogFlushObserver
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.ApmAgent
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optDouble
import com.ss.android.agilelogger.ALog

class UploadReportLogMethod : AbstractJsbMethod() {
    override val name: String = "app.uploadReportLog"

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType,
    ) {
        // toLong truncates a fractional value: for example, 100000.5 gives an end of 100000 and a
        // start of 13600.
        val endS = params.optDouble("logId").toLong()
        //24小时
        val startS = endS - 86400
        Logger.d("UploadJSBUtil", "uploadAlogInternal.start: $startS,end:$endS")
        if (ALog.sConfig != null && !TextUtils.isEmpty(ALog.sConfig.logDirPath)) {
            ApmAgent.activeUploadAlog(
                ALog.sConfig.logDirPath, startS, endS, "", AlogFlushObserver.INSTANCE
            )
        }else{
            Logger.w("UploadJSBUtil", "[uploadAlogInternal] Error : " +
                    (if (ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!"))
        }
        // Success is returned even when no log directory is configured and no upload starts.
        handleJsbResult(callback, JsbResult.JsbSuccess(emptyMap<String, Any>()))
    }
}
