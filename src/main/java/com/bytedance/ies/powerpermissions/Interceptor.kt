/*
 * Base for one step in a dispatcher's chain. A dispatcher is bound first, then run() passes it and
 * its permissions, as an array, to intercept.
 */
package com.bytedance.ies.powerpermissions

/**
 * 拦截器
 *
 */
abstract class Interceptor {
    private var mDispatcher: PowerPermissionsDispatcher? = null
    internal fun bindDispatcher(dispatcher: PowerPermissionsDispatcher) {
        mDispatcher = dispatcher
    }

    internal fun run() {
        // With no dispatcher or a null list, intercept still runs, but with no permissions.
        intercept(mDispatcher, *(mDispatcher?.permissions?.toTypedArray() ?: emptyArray()))
    }

    abstract fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String)
}
