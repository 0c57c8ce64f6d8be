package com.bytedance.ies.powerpermissions

import android.app.Activity
import com.bytedance.bpea.basics.Cert

/**
 * Runs one request's interceptor chain step by step. Each step calls next() to go on or cancel()
 * to stop; the last step hands the permissions to the requester.
 */
class PowerPermissionsDispatcher(
    val context: Activity,
    @get:JvmName("getCert\$powerpermissions_release") val cert: Cert?,
    permissions: List<String>,
    private val interceptors: List<Interceptor>,
    @get:JvmName("getRequester\$powerpermissions_release") val requester: IRequester?,
    private val callback: OnPermissionCallback?
) {
    val permissions: MutableList<String> = permissions.toMutableList()
    private var index = 0

    init {
        interceptors.forEach { it.bindDispatcher(this) }
    }

    /** Runs the next step; null when the chain has no step left. */
    fun next(): Unit? {
        if (index >= interceptors.size) {
            return null
        }
        interceptors[index++].run()
        return Unit
    }

    /** Stops the chain: the callback hears of it and the requester closes. */
    fun cancel() {
        index = interceptors.size
        callback?.onCanceled()
        requester?.cancelRequest()
    }

    /** Adds permissions for the steps still to run; with distinct, names already there are skipped. */
    @JvmName("addPermissions\$powerpermissions_release")
    fun addPermissions(list: List<String>, distinct: Boolean) {
        list.forEach {
            if (!distinct || !permissions.contains(it)) {
                permissions.add(it)
            }
        }
    }
}
