// Stand-in for the XBridge (DalneLio) library: closes the page (or the named container) through the host's router depend.
package com.bytedance.ies.xbridge.route.bridge

import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.route.base.AbsXCloseMethod
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel

class XCloseMethod : AbsXCloseMethod() {
    override fun handle(params: XCloseMethodParamModel, callback: XCloseCallback, type: DalneLioPlatformType) {
        val router = (provideContext(XBaseRuntime::class.java) ?: XBaseRuntime.INSTANCE)?.hostRouterDepend
            ?: return callback.onFailure(0, "hostRouterDepend is null")
        if (router.closeView(contextProviderFactory, type, params.containerID, true)) {
            callback.onSuccess(XDefaultResultModel())
        } else {
            callback.onFailure(0, "close failed")
        }
    }
}
