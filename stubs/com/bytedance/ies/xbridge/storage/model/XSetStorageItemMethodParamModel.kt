// Stand-in for the XBridge (DalneLio) library: a page's storage write (key, value of any JSON type, optional biz).
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XSetStorageItemMethodParamModel : XBaseParamModel() {
    lateinit var key: String
    var data: Any? = null
    var biz: String? = null

    override fun provideParamList(): List<String> = listOf("key", "data", "biz")

    companion object {
        /** Null when the key is empty or no data is given. */
        @JvmStatic
        fun convert(params: XReadableMap): XSetStorageItemMethodParamModel? {
            val key = params.optString("key")
            if (key.isEmpty() || !params.hasKey("data")) return null
            return XSetStorageItemMethodParamModel().apply {
                this.key = key
                this.data = params.toMap()["data"]
                this.biz = params.optString("biz")
            }
        }
    }
}
