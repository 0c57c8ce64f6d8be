package com.bytedance.ies.powerpermissions.interceptor

import com.bytedance.ies.powerpermissions.Interceptor
import com.bytedance.ies.powerpermissions.PowerPermissionsDispatcher

/**
 * Wraps a process-wide interceptor so each requester gets its own chain step, while the shared
 * interceptor runs against the dispatcher of the request at hand.
 */
class GlobalWrapperInterceptor(private val interceptor: Interceptor) : Interceptor() {
    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        interceptor.intercept(dispatcher, *permissions)
    }
}
