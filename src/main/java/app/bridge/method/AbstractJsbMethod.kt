/*
 * Base for bridge methods that produce a JsbResult. It fixes access to PROTECT and turns each
 * result into a single callback reply.
 */
package app.bridge.method

import app.bridge.callback.JsbResult
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/**
 * JSB 方法基类，统一处理 JsbResult 消费逻辑
 */
abstract class AbstractJsbMethod : XCoreBridgeMethod() {

    private val accessLevel: DalneLioMethod.Access = DalneLioMethod.Access.PROTECT

    override val access: DalneLioMethod.Access get() {
        return accessLevel
    }

    /**
     * 将 JsbResult 回调给前端
     */
    fun handleJsbResult(
        callback: DalneLioMethod.Callback,
        result: JsbResult
    ) {
        // Failures always use code 0 together with the message. Success sends a mutable copy of
        // the data map.
        when (result) {
            is JsbResult.JsbFailure -> onFailure(callback, 0, result.msg)
            is JsbResult.JsbSuccess -> onSuccess(callback, result.data.toMutableMap())
        }
    }
}
