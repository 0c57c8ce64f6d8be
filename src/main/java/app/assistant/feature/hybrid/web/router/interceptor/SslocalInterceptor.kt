package app.assistant.feature.hybrid.web.router.interceptor

import android.content.Context
import app.spark.debug.HybridInitializer
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor

/**
 * sslocal:// links to Lynx pages have no activity route; they open in the hybrid container
 * through the uri service.
 */
class SslocalInterceptor(private val context: Context) : IInterceptor {
    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        val url = intent?.url ?: return false
        return url.startsWith("sslocal://") && HybridInitializer.isLynxUrl(url)
    }

    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        val url = intent?.url ?: return false
        val service = ServiceManager.getService(IUriService::class.java) ?: return false
        return service.handleSchema(context ?: this.context, url)
    }
}
