// Stand-in for the payment SDK's text-resource bridge method: no starling server is reachable here, so it answers unavailable.
package com.bytedance.pipo.ecommerceutil.bridges

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class StarlingMethod : XCoreBridgeMethod() {
    override val name: String = "pipo.starling"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        onFailure(callback, 0, "starling unavailable")
    }
}
