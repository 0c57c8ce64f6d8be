/*
 * Headless fragment that runs permission rounds for a PowerPermissionsDispatcher. Each
 * requestPermissions call sorts permissions into already granted, special and normal. It starts a
 * settings intent for each special permission and counts them. Once the last intent returns, it
 * waits 300 ms and then asks the system for the normal ones. With no special intent started, it
 * asks for them at once. handleCallBack then builds a single list of results, gives it to the
 * callback, and asks the dispatcher for the next step or removes itself. The round counter
 * requestCode ties each result back to its round.
 */
package com.bytedance.ies.powerpermissions

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.ies.powerpermissions.PowerPermissionExtKt.traceEvent
import com.bytedance.ies.powerpermissions.manager.PermissionStoreManager
import com.bytedance.ies.powerpermissions.model.PermissionResult

class FakeFragment : Fragment(), IRequester {

    /**
     * This is bumped once per round and used both for the settings intents and for the system
     * request, so results from an earlier round are told apart.
     */
    private var requestCode: Int = 0
    private var callback: OnPermissionCallback? = null

    private val permissionsNeedNormalRequest = HashSet<String>()
    private val permissionsNeedSpecialRequest = HashSet<String>()
    private val permissionsGranted = HashSet<String>()

    private var dispatcher: PowerPermissionsDispatcher? = null

    /**
     * This counts the settings intents still open in the current round and is decremented as each
     * returns.
     */
    private var pendingSpecialRequests = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        traceEvent(15)
        // run executes when no dispatcher is bound or next() yields null, and then the fragment
        // removes itself.
        dispatcher?.next()?:run {
            removeFragment()
        }
    }

    /**
     * 处理结果回调
     */
    private fun handleCallBack(permissions: Array<out String>?, grantResults: IntArray?) {
        // Each denied entry is recorded as denied by the user; grantResults is indexed in step
        // with permissions.
        permissions?.forEachIndexed { index, p ->
            if(grantResults != null && grantResults[index] == PackageManager.PERMISSION_DENIED){
                PermissionStoreManager.setDenyByUser(p,true)
            }
        }
        val results = mutableListOf<PermissionResult>()
        // With no attached activity, no results are built and the callback is not called.
        activity?.let {
            if (permissionsGranted.isNotEmpty()) {
                permissionsGranted.forEach {
                    results.add(PermissionResult(it, PermissionResult.ResultType.GRANTED))
                }
            }
            if(permissions != null && grantResults != null){
                for (index in permissions.indices) {
                    // GRANTED wins; otherwise a permanent denial is checked before the fallback
                    // THIS_OPERATION_NOT_PERMITTED.
                    results.add(if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        PermissionResult(permissions[index], PermissionResult.ResultType.GRANTED)
                    } else if (PermissionUtil.isPermissionPermanentDenied(it, permissions[index])) {
                        PermissionResult(
                            permissions[index],
                            PermissionResult.ResultType.DENIED_PERMANENT
                        )
                    } else {
                        PermissionResult(
                            permissions[index],
                            PermissionResult.ResultType.THIS_OPERATION_NOT_PERMITTED
                        )
                    })
                }
            }
            // Special permissions are checked again now, after their settings screens have closed.
            permissionsNeedSpecialRequest.forEach { value ->
                results.add(if (PermissionUtil.isGranted(it, value)) {
                    PermissionResult(value, PermissionResult.ResultType.GRANTED)
                } else if (PermissionUtil.isPermissionPermanentDenied(it, value)) {
                    PermissionResult(value, PermissionResult.ResultType.DENIED_PERMANENT)
                } else {
                    PermissionResult(value, PermissionResult.ResultType.THIS_OPERATION_NOT_PERMITTED)
                })
            }
            traceEvent(11)
            // The results come in one call, ordered as already granted, then normal, then special.
            callback?.onResult(*results.toTypedArray())
            dispatcher?.next()?:run {
                removeFragment()
            }
        }
    }

    private fun removeFragment() {
        traceEvent(12)
        // commitAllowingStateLoss lets the removal go through even after the activity saved its
        // state.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        (activity as? FakeActivity)?.run{
            if(!isFinishing){
                finish()
            }
        }
    }

    /**
     * 申请特殊权限
     */
    private fun gotoRequestSpecialPermissions(
        activity: FragmentActivity,
        permissions: HashSet<String>
    ):Boolean {
        val permissionsList = mutableListOf<String>()
        for (permission in permissions) {
            permissionsList.add(permission)
        }
        var hasSpecialRequest = false
        // The counter restarts each round. Only permissions that AndroidPermissions knows and that
        // yield a non-null intent are counted.
        pendingSpecialRequests = 0
        for (permission in permissions) {
            val powerPermission = AndroidPermissions.INSTANCE.fetchPermission(permission)
            if(powerPermission != null && context != null){
                val intent = powerPermission.requestIntent(context!!)
                intent?.run {
                    // Every intent in a round shares one requestCode, so onActivityResult counts
                    // them all down together.
                    startActivityForResult(this, requestCode)
                    pendingSpecialRequests++
                    hasSpecialRequest = true
                    traceEvent(3)
                }
            }
        }
        // False means no settings screen was opened, and the caller then requests normal
        // permissions right away.
        return hasSpecialRequest
    }

    override fun requestPermissions(permissions: MutableList<String>) {
        // The three sets are cleared so nothing carries over from an earlier round.
        permissionsGranted.clear()
        permissionsNeedSpecialRequest.clear()
        permissionsNeedNormalRequest.clear()
        requestCode++
        permissions.forEach {
            // With no context, nothing is sorted, and all three sets stay empty.
            context?.run {
                if (PermissionUtil.isGranted(this, it)) {
                    permissionsGranted.add(it)
                } else if (PermissionUtil.isSpecialPermission(it)) {
                    permissionsNeedSpecialRequest.add(it)
                } else {
                    permissionsNeedNormalRequest.add(it)
                }
            }
        }
        // With no activity, nothing is requested and no callback fires.
        activity?.let {
            val pending = gotoRequestSpecialPermissions(it, permissionsNeedSpecialRequest)
            if (!pending) {
                // 无特殊权限待申请，普通权限立即发起请求
                requestNormalPermissions(permissionsNeedNormalRequest)
            }
        }
    }


    /**
     * Cancelling removes the fragment, and removeFragment also finishes a FakeActivity host.
     */
    override fun cancelRequest() {
        removeFragment()
    }

    override fun onRequestCompete() {
        removeFragment()
    }

    /**
     * 普通权限申请
     */
    private fun requestNormalPermissions(executor: HashSet<String>) {
        traceEvent(4)
        // When every permission was already granted or special, results are reported without
        // showing the system dialog.
        if (executor.isEmpty()) {
            traceEvent(5)
            handleCallBack(null,null)
            return
        }
        // This calls Fragment's array overload, so the result comes back through
        // onRequestPermissionsResult with this round's code.
        requestPermissions(executor.toTypedArray(), requestCode)
    }

    /**
     * 绑定分发器
     */
    fun bindDispatcher(dispatcher: PowerPermissionsDispatcher) {
        this.dispatcher = dispatcher
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        traceEvent(6)
        // Stale codes are ignored. Empty results end the round without normal permission
        // results.
        if (requestCode != this.requestCode) {
            traceEvent(if(permissions.isNotEmpty()) 9 else 10)
            return
        }
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            traceEvent(8)
            handleCallBack(null, null)
            return
        }
        traceEvent(7)
        handleCallBack(permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The counter is decremented before the test. Example: with two intents, the first return
        // leaves 1, and the second leaves 0 and starts the normal request.
        if (requestCode == this.requestCode && --pendingSpecialRequests <= 0) {
            // Normal permissions are requested 300 ms after the last special settings screen returns.
            Handler().postDelayed({
                requestNormalPermissions(permissionsNeedNormalRequest)
            }, 300)
        }
    }

    /**
     * 设置permission回调
     */
    fun setPermissionCallback(callback: OnPermissionCallback) {
        this.callback = callback
    }
}
