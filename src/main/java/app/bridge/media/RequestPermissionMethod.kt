/*
 * Bridge method that maps a page-level permission name to Android permissions, requests them
 * through PermissionHelper, and replies with status "permitted" or "denied". For the notification
 * names it only checks whether notifications are currently enabled and requests nothing. Unknown
 * names are answered as permitted. Every status reply, granted or not, goes through onSuccess.
 */
package app.bridge.media

import android.Manifest
import android.content.Context
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import app.permission.NotificationPermissionHelper
import app.permission.PermissionHelper
import app.permission.PermissionHelper.PermissionCallback

/**
 * 请求系统权限
 */
class RequestPermissionMethod : XCoreBridgeMethod() {
    override val name: String get() = MethodName

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val context = provideContext(Context::class.java)
        // activity is null when there is no context or when no activity can be resolved from it.
        // It is checked only on the paths that need it, so unknown names still succeed without
        // one.
        val activity = context?.let { DalneLioMethodHelper.getActivity(it) }
        val permission = params.optString("permission")
        // pushSettings and notification both return right after reporting the current notification
        // state.
        if (permission in arrayOf("pushSettings", "notification")) {
            if (activity == null) {
                onFailure(callback, 0)
                return
            }
            if (NotificationPermissionHelper.isNotificationEnabled(activity)) {
                // 通知开启了
                sendPermissionStatus(true, callback)
            }  else {
                // 通知没开启
                sendPermissionStatus(false, callback)
            }
            return
        }
        // Names not listed here map to an empty array. For example, "contacts" triggers no request
        // and gets a permitted reply.
        val permissions = when (permission) {
            "camera" -> arrayOf(Manifest.permission.CAMERA)
            "microphone" -> arrayOf(Manifest.permission.RECORD_AUDIO)
            "location" -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            "vibrate" -> arrayOf(Manifest.permission.VIBRATE)
            "calendar" -> arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
            "photoAlbum" -> PermissionHelper.storagePermissions
            "read_calendar" -> arrayOf(Manifest.permission.READ_CALENDAR)
            "write_calendar" -> arrayOf(Manifest.permission.WRITE_CALENDAR)
            else -> emptyArray()
        }
        if (permissions.isEmpty()) {
            // 没有需要申请的权限，默认同意
            sendPermissionStatus(true, callback)
        } else {
            if (activity == null) {
                onFailure(callback, 0)
                return
            }
            // The array is spread into varargs, and the reply waits for onGranted or onDenied.
            PermissionHelper.requestPermissions(activity, object : PermissionCallback {
                override fun onGranted() {
                    sendPermissionStatus(true, callback)
                }

                override fun onDenied() {
                    sendPermissionStatus(false, callback)
                }
            }, *permissions)
        }
    }

    /**
     * 发送权限状态
     */
    fun sendPermissionStatus(status: Boolean, callback: DalneLioMethod.Callback) {
        // Both outcomes are success replies; only the status string differs. For example, false
        // gives {status: "denied"}.
        val transform = if (status) "permitted" else "denied"
        val jsParam = mutableMapOf<String, Any>(
            "status" to transform
        )
        onSuccess(callback, jsParam)
    }

    companion object {
        const val MethodName = "x.requestPermission"
    }
}
