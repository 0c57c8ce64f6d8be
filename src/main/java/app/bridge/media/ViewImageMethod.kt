/*
 * Opens an image preview screen from a bridge call. The `imageUrls` array is serialized to JSON
 * and parsed back into a list. That list, the start `index` and a position map are passed to a
 * router, and success is reported with an empty result map.
 */
package app.bridge.media

import app.shared.utils.json.JsonUtils
import app.util.media.MediaUtils
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optInt
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.router.SmartRouter
import java.util.HashMap
import java.util.LinkedHashMap

// 打开图片预览页
class ViewImageMethod : XCoreBridgeMethod() {
    override val name: String get() = "view.viewImage"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val imageUrlsString = with(MediaUtils) { params.toJsonArray("imageUrls") }.toString()
        // A missing index defaults to 0, the first image.
        val index = params.optInt("index",0)
        if (imageUrlsString.isEmpty()) {
            onFailure(callback, 0)
            return
        }
        try {
            val list = JsonUtils.fromJson(imageUrlsString, ArrayList::class.java)
            // Maps each position to itself; three URLs give {0:0, 1:1, 2:2}.
            val imageMap = HashMap<Int,Int>()
            for (i in 0 until list.size){
                imageMap[i] = i
            }
            SmartRouter.buildRoute(LaunchApplication.sApplication, "sslocal://assistant_local/main/activity_scan_image")
                .withParam("scan_image", list)
                .withParam("scan_image_position", index)
                .withParam("relation", imageMap)
                .open()
            onSuccess(callback, LinkedHashMap<String, Any>())
        } catch (e: Throwable) {
            onFailure(callback, 0)
        }
    }
}
