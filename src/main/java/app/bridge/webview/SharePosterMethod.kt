/*
 * Handles content.sharePoster. It reads the image URL, title, description and trackParams, chooses
 * a local file path for the image, and starts an asynchronous download through SecureHttpClient.
 * The download's completion goes to a DownloadCallback that carries the share details, the
 * activity and the host. The page gets an empty success at once, before the download ends and even
 * when no download was started.
 */
package app.bridge.webview

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.bridge.api.JsbHost
import app.bridge.api.ServiceLocator
import app.bridge.callback.DownloadCallback
import app.bridge.callback.JsbResult
import app.bridge.method.AbstractJsbMethod
import app.network.api.ApiServiceFactory
import app.network.callback.FileDownloadCallback
import app.network.client.SecureHttpClient
import app.util.media.MediaUtils.toJsonObject
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import org.json.JSONObject
import java.io.File

/**
 * 分享图片
 */
class SharePosterMethod : AbstractJsbMethod() {

    private val methodName = "content.sharePoster"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val image = params.optString("image")
        val title = params.optString("title")
        val description = params.optString("description")
        val trackParams: JSONObject = params.toJsonObject("trackParams")

        // The activity comes from contextProviderFactory, while the host below comes from
        // provideContext. Either one can be null independently of the other.
        val factory = contextProviderFactory
        val context = factory?.provideInstance(Context::class.java)
        val activity = DalneLioMethodHelper.getActivity(context) as? FragmentActivity

        val iContainer = provideContext(Context::class.java)?.let {
            DalneLioMethodHelper.getActivity(it) as? ServiceLocator
        }?.getService(JsbHost::class.java)

        // A download starts only when the image is non-empty and a FragmentActivity was found.
        // Otherwise the method just sends the success reply.
        if (image.isNotEmpty() && activity != null) {
            val timeMillis = System.currentTimeMillis()
            // The name is built from the current time in milliseconds, with .jpg unless the URL
            // ends in .png. For example, at 12345 ms a png URL gives sport_12345.png.
            var fileName = "sport_" + timeMillis + ".jpg"
            if (image.endsWith(".png")) {
                fileName = "sport_" + timeMillis + ".png"
            }

            val dirType = Environment.DIRECTORY_DCIM
            val subPath = File.separator + "PICO_Sport"
            val sportPath = when {
                // On API 28 and below, the folder goes under the public DCIM directory. On newer
                // versions, it goes under the app's own external files DCIM directory. Both use
                // the PICO_Sport subfolder.
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
                    Environment.getExternalStoragePublicDirectory(dirType + subPath).path
                }
                else -> {
                    val file = activity.getExternalFilesDir(dirType)
                    file.toString() + subPath
                }
            }

            val sportFile = File(sportPath)
            val filePath = File(sportFile, fileName).absolutePath
            val request = ApiServiceFactory.buildRequest(image)
            // Loading is switched on before the request is enqueued. iContainer may be null here,
            // and it is also handed to the DownloadCallback.
            iContainer?.setLoading(true)
            SecureHttpClient.enqueue(request, FileDownloadCallback(filePath,
                DownloadCallback(iContainer, activity, filePath, image, title, description, trackParams)))
        }

        // This reply does not depend on the branch above and carries no download result.
        handleJsbResult(callback, JsbResult.JsbSuccess(emptyMap()))
    }

    override val name: String get() = methodName
}
