/*
 * Builds one permission request: addInterceptor and permission only collect, and request starts
 * the work. A FragmentActivity hosts the FakeFragment at once, while any other activity first
 * launches FakeActivity, and start then runs on the FragmentActivity handed back. Each start
 * builds a fresh chain and dispatcher over the collected permissions.
 */
package com.bytedance.ies.powerpermissions

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.bpea.basics.Cert

/**
 * Collects interceptors and permissions, then runs the request in a FakeFragment on the activity,
 * or on a FakeActivity when the activity cannot hold fragments.
 */
class PermissionsRequesterImpl private constructor(
    private val activity: Activity,
    private val cert: Cert?
) : IPermissionsRequester {

    /**
     * Kept in the order they were added, and they run in that order after the cert check.
     */
    private val interceptors = mutableListOf<Interceptor>()
    private val permissions = mutableListOf<String>()

    override fun addInterceptor(interceptor: Interceptor): IPermissionsRequester {
        interceptors.add(interceptor)
        return this
    }

    override fun permission(vararg permissions: String): IPermissionsRequester {
        this.permissions.addAll(permissions)
        return this
    }

    override fun request(callback: OnPermissionCallback) {
        if (activity is FragmentActivity) {
            start(activity, callback)
            return
        }
        // The start lambda is parked under a key that rides in the FakeActivity intent, because a
        // plain Activity cannot host the fragment.
        val key = CompatActivityUtils.INSTANCE.putRequest(activity) { start(it, callback) }
        activity.startActivity(
            Intent(activity, FakeActivity::class.java).putExtra(CompatActivityUtils.REQUEST_KEY, key)
        )
    }

    private fun start(host: FragmentActivity, callback: OnPermissionCallback) {
        // cert check first, then the caller's steps, the host's pre-request steps, and the request
        val chain = mutableListOf<Interceptor>(PermissionBPEAInterceptor())
        chain.addAll(interceptors)
        val powerPermissions: PowerPermissions.Companion = PowerPermissions.Companion
        chain.addAll(powerPermissions.`getPreRequestInterceptor$powerpermissions_release`())
        chain.add(PermissionRequestInterceptor())
        // The fragment is both the dispatcher's requester, which cancel closes, and the holder of
        // the callback. commitAllowingStateLoss keeps the add from throwing after the host has
        // saved its state.
        val fragment = FakeFragment()
        fragment.bindDispatcher(PowerPermissionsDispatcher(host, cert, permissions, chain, fragment, callback))
        fragment.setPermissionCallback(callback)
        host.supportFragmentManager.beginTransaction()
            .add(fragment, PowerPermissionExtKt.PERMISSION_FRAGMENT)
            .commitAllowingStateLoss()
    }

    companion object {
        fun with(activity: Activity, cert: Cert?): PermissionsRequesterImpl = PermissionsRequesterImpl(activity, cert)
    }
}
