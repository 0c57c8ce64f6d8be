/*
 * Implements private bridge calls for permissions, media picking and file upload on behalf of a
 * web page hosted in currentActivity. Synchronous calls answer directly with a BridgeResult.
 * Asynchronous calls answer later through the IBridgeContext, by one of three routes.
 * PermissionCallback answers once the system grant flow ends, and UploadResponseCallback answers
 * once the upload request finishes. For media, the subclass's pickMedia must answer using the
 * context kept in callbackContext. Permission answers carry one of three status strings:
 * permitted, denied or undetermined.
 */
package app.bridge.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.wschannel.utils.Utils
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.quasavex.assistant.hybrid.utils.ReportApi
import app.bridge.callback.JsbResult.JsbSuccess
import app.permission.NotificationPermissionHelper as NotificationHelper
import app.permission.PermissionHelper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

abstract class LinkChatBridgeModule(val currentActivity: Activity) {

    /**
     * Subclasses start the actual picker here. chooseMedia has already stored the bridge context
     * in callbackContext before calling this.
     */
    abstract fun pickMedia(maxCount: Int,
                    mediaTypes: List<String>,
                    sourceType: MediaSource,
                    cameraType: CameraFacing,
                    compressImage: Boolean,
                    saveToPhotoAlbum: Boolean,
                    needBase64Data: Boolean
    )

    /**
     * Holds only the most recent chooseMedia context, so a second pick started before the first is
     * answered replaces it.
     */
    var callbackContext: IBridgeContext? = null

    @BridgeMethod(value = "x.openPermissionSettings", privilege = "private", sync = "SYNC")
    fun openPermissionSettings(@BridgeParam(required = false, value = "permission") permission: String): BridgeResult? {
        // The permission argument is not consulted: every call opens this app's system details
        // page. NEW_TASK lets the settings screen start in its own task. runCatching swallows a
        // failed start, and success is returned either way.
        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", currentActivity.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            currentActivity.startActivity(intent)
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "x.canIUse", privilege = "private", sync = "SYNC")
    fun canIUse(@BridgeParam(required = false, value = "method") method: String): BridgeResult? {
        // Answers true for any non-empty method name and false for null or empty. For example,
        // "x.foo" gives {isAvailable: true}, with no lookup of registered methods.
        val isAvailable = !TextUtils.isEmpty(method)

        return JsbSuccess(mapOf(Pair("isAvailable", isAvailable))).toBridgeResult()
    }

    @BridgeMethod(value = "x.requestPermission", privilege = "private", sync = "ASYNC")
    fun requestPermission(
        @BridgeParam(required = false, value = "permission") permission: String,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val result = JSONObject()
        // Notification status is read from the current state rather than requested, so the page
        // sees no prompt here and gets only permitted or denied.
        if (permission in listOf("pushSettings", "notification")) {
            val status = if (NotificationHelper.isNotificationEnabled(currentActivity)) {
                "permitted"
            } else {
                "denied"
            }
            result.put("status", status)
            bridgeContext.callback(BridgeResult.createSuccessResult(result))
            return
        }
        // Maps the page's permission names to Android manifest permissions. Any name outside this
        // list maps to an empty array.
        val permissions: Array<String> = when (permission) {
            "photoAlbum" -> PermissionHelper.storagePermissions
            "microphone" -> arrayOf(Manifest.permission.RECORD_AUDIO)
            "write_calendar" -> arrayOf(Manifest.permission.WRITE_CALENDAR)
            "read_calendar" -> arrayOf(Manifest.permission.READ_CALENDAR)
            "calendar" -> arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
            "vibrate" -> arrayOf(Manifest.permission.VIBRATE)
            "location" -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            "camera" -> arrayOf(Manifest.permission.CAMERA)
            else -> arrayOf()
        }
        // An empty array, whether from an unknown name or an empty storagePermissions, counts as
        // permitted without asking the user.
        if (permissions.isEmpty()) {
            result.put("status", "permitted")
            bridgeContext.callback(BridgeResult.createSuccessResult(result))
            return
        }
        // PermissionCallback later fills in the shared result object and sends it, so this method
        // returns without answering.
        PermissionHelper.requestPermissions(
            currentActivity,
            PermissionCallback(result, bridgeContext, this, permissions),
            *permissions
        )
    }

    @BridgeMethod(value = "x.chooseMedia", privilege = "private", sync = "ASYNC")
    fun chooseMedia(
        @BridgeParam(required = true, value = "maxCount") maxCount: Int,
        @BridgeParam(required = true, value = "mediaTypes") mediaTypes: JSONArray?,
        @BridgeParam(required = true, value = "sourceType") sourceType: String,
        @BridgeParam(required = false, value = "cameraType") cameraType: String,
        @BridgeParam(required = false, value = "compressImage") compressImage: Boolean,
        @BridgeParam(required = false, value = "saveToPhotoAlbum") saveToPhotoAlbum: Boolean,
        @BridgeParam(required = false, value = "isNeedCut") isNeedCut: Boolean,
        @BridgeParam(required = false, value = "cropRatioWidth") cropRatioWidth: Int,
        @BridgeParam(required = false, value = "cropRatioHeight") cropRatioHeight: Int,
        @BridgeParam(required = true, value = "needBase64Data") needBase64Data: Boolean,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val types = mutableListOf<String>()
        // A null mediaTypes array yields an empty type list rather than an error.
        mediaTypes?.apply {
            for (i in 0 until length()) {
                types.add(getString(i))
            }
        }
        // Only the exact string "camera" selects the camera; any other value, including an empty
        // one, falls back to the album. Likewise, only "front" selects the front camera below.
        val source = if (sourceType == "camera") {
            MediaSource.camera
        } else {
            MediaSource.album
        }
        val camera = if (cameraType == "front") {
            CameraFacing.front
        } else {
            CameraFacing.back
        }
        // Set before pickMedia runs, so the context is already in place whenever the
        // implementation delivers its result.
        callbackContext = bridgeContext
        pickMedia(
            maxCount,
            types,
            source,
            camera,
            compressImage,
            saveToPhotoAlbum,
            needBase64Data
        )
    }

    @BridgeMethod(value = "app.chooseMedia", privilege = "private", sync = "ASYNC")
    fun appChooseMedia(
        @BridgeParam(required = true, value = "maxCount") maxCount: Int,
        @BridgeParam(required = true, value = "mediaTypes") mediaTypes: JSONArray?,
        @BridgeParam(required = true, value = "sourceType") sourceType: String,
        @BridgeParam(required = false, value = "cameraType") cameraType: String,
        @BridgeParam(required = false, value = "compressImage") compressImage: Boolean,
        @BridgeParam(required = false, value = "saveToPhotoAlbum") saveToPhotoAlbum: Boolean,
        @BridgeParam(required = false, value = "isNeedCut") isNeedCut: Boolean,
        @BridgeParam(required = false, value = "cropRatioWidth") cropRatioWidth: Int,
        @BridgeParam(required = false, value = "cropRatioHeight") cropRatioHeight: Int,
        @BridgeParam(required = true, value = "needBase64Data") needBase64Data: Boolean,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        // app.chooseMedia is an alias that forwards every argument unchanged to x.chooseMedia.
        chooseMedia(
            maxCount,
            mediaTypes,
            sourceType,
            cameraType,
            compressImage,
            saveToPhotoAlbum,
            isNeedCut,
            cropRatioWidth,
            cropRatioHeight,
            needBase64Data,
            bridgeContext
        )
    }

    @BridgeMethod(value = "app.uploadFile", privilege = "private", sync = "ASYNC")
    fun appUploadFile(
        @BridgeParam(required = true, value = "url") url: String,
        @BridgeParam(required = true, value = "filePath") filePath: String,
        @BridgeParam(required = false, value = "params") params: JSONObject,
        @BridgeParam(required = false, value = "header") header: JSONObject,
        @BridgeParam(required = false, value = "addCommonParams") addCommonParams: Boolean?,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        // An empty url or filePath fails at once, before any File or request is created.
        if (url.isEmpty() || filePath.isEmpty()) {
            bridgeContext.callback(BridgeResult.createErrorResult())
            return
        }
        try {
            val file = File(filePath)
            // addCommonParams defaults to true when the page omits it. params and header are
            // converted from JSON to maps, and the reply arrives later through
            // UploadResponseCallback.
            ReportApi.uploadFile(addCommonParams ?: true, url, Utils.jsonToMap(params), Utils.jsonToMap(header), file)
                .enqueue(UploadResponseCallback(bridgeContext))
        } catch (t: Throwable) {
            // Any throw while building or enqueuing the request is logged and reported as an error
            // result, so the page still gets a reply on this path.
            Logger.d("JSBLinkChatModule", "uploadFile: ${t.message}")
            bridgeContext.callback(BridgeResult.createErrorResult())
        }
        return
    }

    /**
     * Sends the outcome of a permission request back to the page. It writes into the result
     * JSONObject created in requestPermission and reads the activity from the owning module.
     */
    class PermissionCallback(
        val result: JSONObject,
        val context: IBridgeContext,
        val module: LinkChatBridgeModule,
        val permissions: Array<String>
    ) : PermissionHelper.PermissionCallback {
        override fun onDenied() {
            // "undetermined" only when every permission may still show a rationale
            var shouldShowDialog = true
            // Example: for location, if fine location may still show a rationale but coarse
            // location may not, the loop stops at coarse and the status is denied.
            for (permission in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        module.currentActivity,
                        permission
                    )
                ) {
                    shouldShowDialog = false
                    break
                }
            }
            result.put("status", if (shouldShowDialog) "undetermined" else "denied")
            context.callback(BridgeResult.createSuccessResult(result))
        }

        override fun onGranted() {
            // Reuses the same result object, so the page receives {status: permitted}.
            result.put("status", "permitted")
            context.callback(BridgeResult.createSuccessResult(result))
        }
    }
}
