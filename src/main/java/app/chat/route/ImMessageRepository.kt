package app.chat.route

import android.content.Context
import android.net.Uri
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.router.IUriService

/**
 * Builds the app's RN page schemas (`<host schema>://rnview_page?routeName=...`) and opens them
 * through the app's IUriService.
 */
object ImMessageRepository {

    /** Opens a schema built here; RnUrlRouter starts the RN page for it. */
    class SchemeRouter {
        fun handleSchema(context: Context?, uri: String?): Boolean =
            ServiceManager.getService(IUriService::class.java)?.handleSchema(context, uri) ?: false
    }

    class RouteBuilder {
        fun buildUrl(routeName: String, params: Map<String, Any?>): String = buildSchema(routeName, params)
    }

    @JvmField
    val schemeRouter = SchemeRouter()

    @JvmField
    val router = schemeRouter

    @JvmField
    val routeBuilder = RouteBuilder()

    /** Null values are left out; the others go in as their string form. */
    @JvmStatic
    fun buildSchema(routeName: String, params: Map<String, Any?>): String {
        val schema = ServiceManager.getService(IUriService::class.java)?.hostSchema ?: "pico318091"
        val builder = Uri.Builder().scheme(schema).authority("rnview_page")
            .appendQueryParameter("routeName", routeName)
        for ((key, value) in params) {
            if (value != null) {
                builder.appendQueryParameter(key, value.toString())
            }
        }
        return builder.build().toString()
    }

    /**
     * The schema of the chat a local push opens: the MessageList page of the sender, carrying the
     * push's category and id so that RnUrlRouter reports the click.
     */
    suspend fun saveLocalPushRecord(category: String, from: String, userId: String, messageId: String?): String =
        buildSchema(
            "MessageList", mapOf(
                "enterFrom" to from,
                "categoryName" to category,
                "accountId" to userId,
                "chatterId" to userId,
                "pushId" to (messageId ?: "")
            )
        )
}
