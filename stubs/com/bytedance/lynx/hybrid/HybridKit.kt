// Stand-in for HybridKit: no Lynx engine; init hands the application context to LynxKitBase, and the
// bridge registry set here is called for every kit view created.
package com.bytedance.lynx.hybrid

import android.app.Application
import com.bytedance.lynx.hybrid.init.LynxKitBase
import com.bytedance.lynx.hybrid.service.IBridgeRegistry

class HybridKit {
    companion object {
        @JvmStatic
        var bridgeRegistry: IBridgeRegistry? = null

        @JvmStatic
        fun init(application: Application?) {
            if (application != null) LynxKitBase.appContext = application
        }
    }
}
