/*
 * Registers one bridge method that downloads a poster image to a local file. The constructor's
 * listener must also be a WebActivityHolder, because the method casts it to reach the activity.
 * The download is queued on SecureHttpClient and the method returns success at once.
 * FileDownloadCallback then passes the saved path to AvatarUploadCallback, which also holds the
 * title, description and tracking params.
 */
package app.bridge

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.network.api.ApiServiceFactory
import app.network.callback.FileDownloadCallback
import app.network.client.SecureHttpClient
import app.assistant.ui.events.AvatarUploadCallback
import app.assistant.ui.events.WebActivityHolder
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import java.io.File
import org.json.JSONObject

class PosterShareModule(private val listener: MarkerInterface) {

    @BridgeMethod(value = "content.sharePoster", privilege = "protected", sync = "SYNC")
    fun contentSharePoster(
        @BridgeParam(value = "image", required = true) image: String?,
        @BridgeParam(value = "title", required = false) title: String?,
        @BridgeParam(value = "description", required = false) description: String?,
        @BridgeParam(value = "trackParams", required = false) trackParams: JSONObject?
    ): BridgeResult {

        // The cast throws ClassCastException when the listener is not a WebActivityHolder.
        val holder = listener as WebActivityHolder
        val activity = holder.activity
        // A null or empty title or description becomes an empty string.
        val shareTitle = if (TextUtils.isEmpty(title)) {
            ""
        } else {
            title
        }
        val shareDescription = if (TextUtils.isEmpty(description)) {
            ""
        } else {
            description
        }

        // A missing image ends the call with success and nothing is downloaded.
        if (image.isNullOrEmpty()) {
            return BridgeResult.createSuccessResult()
        }

        // 下载海报
        val time = System.currentTimeMillis()
        // The name comes from the current time in milliseconds. Only a case-sensitive ".png"
        // ending gives a png name, so "a.PNG" or "a.png?v=1" is saved as jpg.
        var saveImageName = "sport_$time.jpg"
        if (image.endsWith(".png")) {
            saveImageName = "sport_$time.png"
        }

        val filePath = File.separator + "Acme_Sport"
        // without an activity the poster path stays empty
        val appDcimPath: String = if (activity == null) {
            ""
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below the file goes to a subfolder of the public DCIM directory; on
            // newer versions it goes under the app's own external DCIM directory.
            val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + filePath)
            file.path
        } else {
            val externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            externalFilesDir.toString() + filePath
        }
        val dcimFile = File(appDcimPath)
        val filePathName = File(dcimFile, saveImageName)
        val filePathNameStr = filePathName.absolutePath

        // The path is computed first, but without an activity the call still returns success
        // before any request is made.
        if (activity == null) {
            return BridgeResult.createSuccessResult()
        }
        val call = ApiServiceFactory.buildRequest(image)
        // The loading indicator is shown before the download is queued.
        activity.showLoading()
        val downloadCallback = AvatarUploadCallback(holder, filePathNameStr, image, shareTitle, shareDescription, trackParams)
        SecureHttpClient.enqueue(call, FileDownloadCallback(filePathNameStr, downloadCallback))

        return BridgeResult.createSuccessResult()
    }

}
