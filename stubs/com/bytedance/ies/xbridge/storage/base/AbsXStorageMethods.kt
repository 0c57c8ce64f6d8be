// Stand-in for the XBridge (DalneLio) library: typed bases of the app.*StorageItem methods.
package com.bytedance.ies.xbridge.storage.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel

/** A storage method's answer: the data map on success, or a code and message. */
interface XStorageCallback {
    fun onSuccess(data: Map<String, Any?>, msg: String = "")
    fun onFailure(code: Int, msg: String = "")
}

abstract class AbsXStorageMethod : XCoreBridgeMethod() {
    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PRIVATE

    protected fun adapt(callback: DalneLioMethod.Callback) = object : XStorageCallback {
        override fun onSuccess(data: Map<String, Any?>, msg: String) = this@AbsXStorageMethod.onSuccess(callback, data, msg)
        override fun onFailure(code: Int, msg: String) = this@AbsXStorageMethod.onFailure(callback, code, msg)
    }
}

abstract class AbsXGetStorageItemMethod : AbsXStorageMethod() {
    interface XGetStorageItemCallback : XStorageCallback

    override val name: String get() = "x.getStorageItem"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val model = XGetStorageItemMethodParamModel.convert(params) ?: return onFailure(callback, -3, "key is empty")
        val typed = adapt(callback)
        handle(model, object : XGetStorageItemCallback, XStorageCallback by typed {}, type)
    }

    abstract fun handle(params: XGetStorageItemMethodParamModel, callback: XGetStorageItemCallback, type: DalneLioPlatformType)
}

abstract class AbsXSetStorageItemMethod : AbsXStorageMethod() {
    interface XSetStorageItemCallback : XStorageCallback

    override val name: String get() = "x.setStorageItem"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val model = XSetStorageItemMethodParamModel.convert(params) ?: return onFailure(callback, -3, "key or data is empty")
        val typed = adapt(callback)
        handle(model, object : XSetStorageItemCallback, XStorageCallback by typed {}, type)
    }

    abstract fun handle(params: XSetStorageItemMethodParamModel, callback: XSetStorageItemCallback, type: DalneLioPlatformType)
}

abstract class AbsXRemoveStorageItemMethod : AbsXStorageMethod() {
    interface XRemoveStorageItemCallback : XStorageCallback

    override val name: String get() = "x.removeStorageItem"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val model = XRemoveStorageItemMethodParamModel.convert(params) ?: return onFailure(callback, -3, "key is empty")
        val typed = adapt(callback)
        handle(model, object : XRemoveStorageItemCallback, XStorageCallback by typed {}, type)
    }

    abstract fun handle(params: XRemoveStorageItemMethodParamModel, callback: XRemoveStorageItemCallback, type: DalneLioPlatformType)
}

abstract class AbsXGetStorageInfoMethod : AbsXStorageMethod() {
    interface XGetStorageInfoCallback : XStorageCallback

    override val name: String get() = "x.getStorageInfo"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val typed = adapt(callback)
        handle(XDefaultParamModel.convert(params), object : XGetStorageInfoCallback, XStorageCallback by typed {}, type)
    }

    abstract fun handle(params: XDefaultParamModel, callback: XGetStorageInfoCallback, type: DalneLioPlatformType)
}
