/*
 * Handles "app.saveImage": when the page sends an image URL or Base64 data, it requests storage
 * permissions on the top activity. The request carries an ImageSaveHandler holding both values.
 */
package app.bridge.webview

import app.bridge.callback.JsbResult
import app.bridge.method.AbstractJsbMethod
import app.permission.PermissionHelper
import app.media.helpers.ImageSaveHandler
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.android.gaia.activity.slideback.ActivityStack

class SaveImageMethod : AbstractJsbMethod() {
    override val name: String = "app.saveImage"
    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType,
    ) {
        val imageUrl = params.optString("image_url")
        val imageBase64 = params.optString("image_base64")
        // Either source is enough. If both are empty, or no activity is on top, nothing is saved.
        if (!imageUrl.isNullOrEmpty() || !imageBase64.isNullOrEmpty()){
            val activity = ActivityStack.getTopActivity()
            activity?.let {
                PermissionHelper.requestStoragePermissions(it, ImageSaveHandler(imageBase64,it.applicationContext,imageUrl))
            }
        }
        // Success is sent at once in every case, before any permission result, so the reply says
        // nothing about whether the image was saved.
        handleJsbResult(callback, JsbResult.JsbSuccess(emptyMap<String, Any>()))
    }
}
