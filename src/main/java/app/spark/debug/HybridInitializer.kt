package app.spark.debug

import android.content.pm.ApplicationInfo
import android.net.Uri
import app.bridge.registry.BridgeInitializer
import app.bridge.registry.DalneLioRegistry
import app.hybrid.config.HybridBaseConfig
import com.bytedance.applog.AppLog
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.spark.Spark
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.bytedance.picovr.apilayer.config.IPicoAppInfo

/**
 * Starts the hybrid containers once: the bridge methods are registered, and every container view
 * gets them through the DalneLio registry, before a Spark or Lynx page is opened.
 */
object HybridInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    val instance: HybridInitializer
        get() = this

    fun init() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            BridgeInitializer.initialize()
            HybridKit.bridgeRegistry = DalneLioRegistry()
            LaunchApplication.sApplication?.let { app ->
                // the host's info and its url rules (HybridBaseConfig) for every web kit view
                val appInfo = ServiceManager.getService(IPicoAppInfo::class.java)
                val region = ServiceManager.getService(IAppConfigProvider::class.java)?.region?.name.orEmpty()
                val debug = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                // a debug build's pages show their debug label, which offers the page debugger
                if (debug) Spark.debugProvider = SparkDebugProvider()
                val baseInfo = HybridBaseConfig(region, appInfo?.appId.orEmpty(), appInfo?.versionName.orEmpty(),
                    AppLog.getDid().orEmpty(), debug)
                HybridCommon.setHybridConfig(HybridConfig.Builder(baseInfo).build(), app)
            }
            initialized = true
        }
    }

    /** Lynx pages open as ...://lynxview_page?surl=... or ...://lynxview_popup?... */
    @JvmStatic
    fun isLynxUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        if (!uri.isHierarchical || uri.scheme == "http" || uri.scheme == "https") return false
        return uri.host?.startsWith("lynxview") == true
    }
}
