package app.spark.debug

import android.net.Uri
import app.bridge.registry.BridgeInitializer
import app.bridge.registry.DalneLioRegistry
import com.bytedance.lynx.hybrid.HybridKit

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
