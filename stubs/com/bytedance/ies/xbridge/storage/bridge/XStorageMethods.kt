// Stand-in for the XBridge (DalneLio) library: the storage methods, over the native storage of the page's context.
package com.bytedance.ies.xbridge.storage.bridge

import android.content.Context
import com.bytedance.ies.dalnelio.storage.utils.NativeProviderFactory
import com.bytedance.ies.dalnelio.storage.utils.NativeStorage
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageInfoMethod
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageItemMethod
import com.bytedance.ies.xbridge.storage.base.AbsXRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.base.AbsXSetStorageItemMethod
import com.bytedance.ies.xbridge.storage.base.XStorageCallback
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel

private const val DEFAULT_BIZ = ""

private fun XCoreBridgeMethod.storage(callback: XStorageCallback): NativeStorage? {
    val context = provideContext(Context::class.java)
        ?: XBaseRuntime.INSTANCE?.hostContextDepend?.getApplicationContext()
    if (context == null) callback.onFailure(0, "context is null")
    return context?.let { NativeProviderFactory.providerNativeStorage(it) }
}

private fun bizOf(biz: String?) = biz ?: DEFAULT_BIZ

class XGetStorageItemMethod : AbsXGetStorageItemMethod() {
    override fun handle(params: XGetStorageItemMethodParamModel, callback: XGetStorageItemCallback, type: DalneLioPlatformType) {
        val storage = storage(callback) ?: return
        callback.onSuccess(mapOf("data" to storage.tryGetBizStorageItem(bizOf(params.biz), params.key)))
    }
}

class XSetStorageItemMethod : AbsXSetStorageItemMethod() {
    override fun handle(params: XSetStorageItemMethodParamModel, callback: XSetStorageItemCallback, type: DalneLioPlatformType) {
        val storage = storage(callback) ?: return
        if (storage.setBizStorageItem(bizOf(params.biz), params.key, params.data)) {
            callback.onSuccess(emptyMap())
        } else {
            callback.onFailure(0, "data is null")
        }
    }
}

class XRemoveStorageItemMethod : AbsXRemoveStorageItemMethod() {
    override fun handle(params: XRemoveStorageItemMethodParamModel, callback: XRemoveStorageItemCallback, type: DalneLioPlatformType) {
        val storage = storage(callback) ?: return
        if (storage.removeBizStorageItem(bizOf(params.biz), params.key)) {
            callback.onSuccess(emptyMap())
        } else {
            callback.onFailure(0, "key not found")
        }
    }
}

class XGetStorageInfoMethod : AbsXGetStorageInfoMethod() {
    override fun handle(params: XDefaultParamModel, callback: XGetStorageInfoCallback, type: DalneLioPlatformType) {
        val storage = storage(callback) ?: return
        callback.onSuccess(mapOf("keys" to storage.getBizStorageKeys(DEFAULT_BIZ)))
    }
}
