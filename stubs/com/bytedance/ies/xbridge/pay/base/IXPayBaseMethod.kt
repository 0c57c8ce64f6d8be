// Stand-in for the pay SDK's bridge base (ttcjpay.*): no cashier is present, so every call answers that payment is unavailable.
package com.bytedance.ies.xbridge.pay.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class IXPayBaseMethod : XCoreBridgeMethod() {
    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        onFailure(callback, 0, "payment unavailable")
    }
}
