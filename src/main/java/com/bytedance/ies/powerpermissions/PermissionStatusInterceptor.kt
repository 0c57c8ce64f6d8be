/*
 * Turns permission names into PermissionResult values, using the dispatcher's context, before
 * calling the result-based intercept. Without a dispatcher or context, nothing is called.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.ies.powerpermissions.PowerPermissionExtKt.createPermissionResult
import com.bytedance.ies.powerpermissions.model.PermissionResult

/**
 * 拦截器
 *
 */
abstract class PermissionStatusInterceptor : Interceptor() {

    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        dispatcher?.context?.let {
            intercept(dispatcher, *createPermissionResult(it, permissions.toList()).toTypedArray())
        }
    }


    abstract fun intercept(
        dispatcher: PowerPermissionsDispatcher?,
        vararg permissions: PermissionResult
    )
}
