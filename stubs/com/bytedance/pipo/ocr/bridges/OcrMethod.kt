// Stand-in for the OCR SDK's bridge method: no scan engine runs here, so a scan is answered as unavailable.
package com.bytedance.pipo.ocr.bridges

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class OcrMethod : XCoreBridgeMethod() {
    override val name: String = "pipo.ocr"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        onFailure(callback, 0, "ocr engine unavailable")
    }
}
