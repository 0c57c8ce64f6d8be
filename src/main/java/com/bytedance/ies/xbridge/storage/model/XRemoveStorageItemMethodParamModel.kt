/*
 * Turns the bridge's raw parameter map into a typed remove request. The request names the key to
 * delete plus an optional biz string, and convert returns null when no usable key is given.
 */
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XRemoveStorageItemMethodParamModel : XBaseParamModel() {
    lateinit var key: String
    var biz: String? = null

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XRemoveStorageItemMethodParamModel? {
            val key = params.optString("key")
            if (key.isEmpty()) {
                return null
            }
            // optString yields a non-null String, so biz set by convert is never null, though it
            // may be empty.
            val biz = params.optString("biz")
            return XRemoveStorageItemMethodParamModel().apply {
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
