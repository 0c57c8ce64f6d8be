// Stand-in for the XBridge (DalneLio) library: base of the host's bridge methods and their replies.
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XBaseResultModel

abstract class XCoreBridgeMethod : DalneLioMethod {
    var contextProviderFactory: XContextProviderFactory? = null

    override fun setProviderFactory(contextProviderFactory: XContextProviderFactory?) {
        this.contextProviderFactory = contextProviderFactory
    }

    override val access: DalneLioMethod.Access
        get() = DalneLioMethod.Access.PRIVATE

    fun <T> provideContext(clazz: Class<T>): T? = contextProviderFactory?.provideInstance(clazz)

    /** Replies code 1 with the data. */
    @JvmOverloads
    fun onSuccess(callback: DalneLioMethod.Callback, data: Map<String, Any?>, msg: String = "") {
        callback.invoke(linkedMapOf<String, Any>("code" to 1, "msg" to msg, "data" to data))
    }

    /** Replies the failure code; the response data, when given, goes along. */
    @JvmOverloads
    fun onFailure(callback: DalneLioMethod.Callback, code: Int, msg: String = "", response: Map<String, Any?>? = null) {
        callback.invoke(linkedMapOf<String, Any>("code" to code, "msg" to msg, "data" to (response ?: linkedMapOf<String, Any?>())))
    }

    /** The typed parameter and result classes of this method, when it has them. */
    open fun provideParamModel(): Class<out XBaseParamModel>? = null

    open fun provideResultModel(): Class<out XBaseResultModel>? = null

    override fun release() {}
}
