/*
 * Exposes content-page actions to web pages as synchronous, protected bridge calls. Each annotated
 * method takes named parameters from the JS call and forwards them to the JsbContentWeb held in
 * contentWeb. Image preview is the exception: it opens a router page instead. Every method answers
 * with a plain success result, so the page learns only that the call was dispatched, never whether
 * it took effect.
 */
package app.bridge.web

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.google.gson.reflect.TypeToken
import app.network.api.ApiServiceFactory
import java.util.Objects

class ContentBridgeModule(jsbContentWeb: JsbContentWeb) {

    /**
     * Starts as the constructor argument and receives every forwarding call below. Because it is a
     * var, assigning a new instance redirects all later calls to it.
     */
    var contentWeb: JsbContentWeb = jsbContentWeb

    @BridgeMethod(value = "view.viewImage", privilege = "protected", sync = "SYNC")
    fun previewImage(
        @BridgeParam(required = false, value = "imageUrls") urls: String,
        @BridgeParam(required = false, value = "index") index: Int,
        @BridgeParam(required = false, value = "description") description: String
    ): BridgeResult? {
        // urls is expected to be a JSON array string such as ["a.png","b.png"], parsed through
        // ApiServiceFactory.fromJson into a list of strings.
        val urlList: ArrayList<String>? =
            ApiServiceFactory.fromJson(urls, object : TypeToken<ArrayList<String?>?>() {}.type)
        // A null parse result or an empty array both take this branch.
        if (urlList.isNullOrEmpty()) {
            "previewImage: error, urls = $urlList"
            // Returns success without opening anything when no URLs were parsed.
            return BridgeResult.createSuccessResult()
        }
        val images = ArrayList(urlList)
        // Maps each position to itself. For example, three URLs give {0=0, 1=1, 2=2}.
        val imageRelations = HashMap<Int, Int>()
        for (i in urlList.indices) {
            imageRelations[i] = i
        }
        // Opens the local scan-image route with the URL list, the page's index as given and the
        // identity relation map.
        SmartRouter.buildRoute(LaunchApplication.sApplication, "sslocal://assistant_local/main/activity_scan_image")
            .withParamStringList("scan_image", images)
            .withParam("scan_image_position", index)
            .withParam("relation", imageRelations).open()
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.toggleCommentOpBar", privilege = "protected", sync = "SYNC")
    fun toggleCommentOpBar(@BridgeParam(required = false, value = "show") show: Boolean): BridgeResult? {
        // The call has no effect beyond this check, and it always returns success.
        Objects.requireNonNull(contentWeb)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.reply", privilege = "protected", sync = "SYNC")
    fun contentReply(
        @BridgeParam(required = false, value = "replyType") replyType: String?,
        @BridgeParam(required = false, value = "itemType") itemType: Int,
        @BridgeParam(required = false, value = "itemID") itemID: String?,
        @BridgeParam(required = false, value = "displayName") displayName: String?
    ): BridgeResult? {
        // Nullable arguments are passed on exactly as received, so any parameter the page omits
        // reaches reply as null.
        contentWeb.reply(replyType, itemType, itemID, displayName)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.report", privilege = "protected", sync = "SYNC")
    fun contentReport(): BridgeResult? {
        contentWeb.report()
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.share", privilege = "protected", sync = "SYNC")
    fun contentShare(
        @BridgeParam(required = false, value = "url") url: String?,
        @BridgeParam(required = false, value = "title") title: String?,
        @BridgeParam(required = false, value = "description") description: String?,
        @BridgeParam(required = false, value = "image") image: String?
    ): BridgeResult? {
        // All four share fields may be null when the page leaves them out. The handling of missing
        // values is left to contentWeb.share.
        contentWeb.share(url, title, description, image)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.upsertPost", privilege = "protected", sync = "SYNC")
    fun contentUpsertPost(@BridgeParam(required = false, value = "postID") postId: String?): BridgeResult? {
        // A missing postID reaches upsertPost as null.
        contentWeb.upsertPost(postId)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.togglePostOpBar", privilege = "protected", sync = "SYNC")
    fun togglePostOpBar(@BridgeParam(required = false, value = "show") show: Boolean): BridgeResult? {
        // Unlike toggleCommentOpBar, this method forwards the show flag to contentWeb.
        contentWeb.toggleOpBar(show)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.updateItemInfo", privilege = "protected", sync = "SYNC")
    fun updateItemInfo(
        @BridgeParam(required = false, value = "item_id") itemId: String,
        @BridgeParam(required = false, value = "item_type") itemType: Int
    ): BridgeResult? {
        // itemId and itemType are forwarded as received, with no validation here.
        contentWeb.updateItemInfo(itemId, itemType)
        return BridgeResult.createSuccessResult()
    }
}
