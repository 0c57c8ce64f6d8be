/*
 * Parses the bridge's raw parameter map into a typed storage read request. The request holds a
 * required key and an optional biz string, and convert rejects any map whose key is empty.
 */
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XGetStorageItemMethodParamModel : XBaseParamModel() {

    lateinit var key: String

    var biz: String? = null

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XGetStorageItemMethodParamModel? {
            val key = params.optString("key")
            // An empty key returns null, so no instance is ever built with its lateinit key left
            // unset.
            if (key.isEmpty()) {
                return null
            }
            val biz = params.optString("biz")
            return XGetStorageItemMethodParamModel().apply {
                this.key = key
                this.biz = biz
            }
        }

    }

    override fun provideParamList(): List<String> {
        return arrayListOf(
            "key"
            , "biz"
        )
    }
}
