/*
 * Stops navigation to routes under "/connect/mrc" while camera or microphone access (plus storage
 * below Android Q) is missing, and asks the user for it instead. matchInterceptRules decides
 * whether to intercept. onInterceptRoute starts the request through checkPermissions, and only its
 * all-granted callback calls redirect to reopen the original route with its extras. The permission
 * list is built the same way in two places, so both must be kept in step.
 */
package com.quasavex.mrc.business.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import app.common.permission.request.PermissionChecker
import app.core.base.util.activity.ActivityUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import com.bytedance.router.interceptor.IInterceptor

class MrcEntryInterceptor(private val toaster: MrcEntryToaster) : IInterceptor {

    private fun checkPermissions(onAllGranted: () -> Unit) {
        val permissions =
            arrayOf("CAMERA", "MICROPHONE")
            .toMutableList()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add("STORAGE")
        }

        val checker = PermissionChecker(*permissions.toTypedArray()).apply {
            callback = object : PermissionChecker.Callback {
                override fun onDenied() {
                    LogUtils.d(this@MrcEntryInterceptor.javaClass.simpleName, "MRC---- 没有权限-----")
                    // Camera is named before microphone; if both are granted and only storage was
                    // refused, onDenied returns without a toast.
                    val text = when {
                        !PermissionChecker.isGranted("CAMERA") -> R.string.allow_camera
                        !PermissionChecker.isGranted("MICROPHONE") -> R.string.allow_micro
                        else -> return
                    }
                    toaster.showMrcEntryToast(CommonUtils.getResString(text))
                }

                override fun onGranted() {
                    onAllGranted()
                }
            }
        }

        // Sort the permissions into granted and still-to-request, then ask for the missing ones
        val requested = checker.requestedPermissions
        // A null or empty request list does nothing, so neither callback fires and the route is
        // not reopened.
        if (requested != null && requested.isNotEmpty()) {
            // The checker's lists are replaced with empty ones so that results from an earlier
            // request do not mix in.
            checker.permissionSet = LinkedHashSet()
            checker.permissionsToRequest = ArrayList()
            checker.permissionsGranted = ArrayList()
            checker.permissionsDenied = ArrayList()
            checker.permissionsDeniedForever = ArrayList()
            val split = PermissionChecker.splitPermissions(checker.requestedPermissions)
            checker.permissionSet.addAll(split.first)
            // The second half of the split goes straight into the denied list without the user
            // being asked.
            checker.permissionsDenied.addAll(split.second)
            for (permission in checker.permissionSet) {
                (if (PermissionChecker.isPermissionGranted(permission)) checker.permissionsGranted
                else checker.permissionsToRequest).add(permission)
            }
            // When everything is already granted, the result is dispatched at once without showing
            // any screen.
            if (checker.permissionsToRequest.isEmpty()) {
                checker.dispatchResult()
            } else {
                // The request runs inside UtilsTransActivity with the checker's delegate;
                // FLAG_ACTIVITY_NEW_TASK is required when the context used to start it is not an
                // Activity.
                val intent = Intent(ActivityUtils.getContext(), UtilsTransActivity::class.java)
                intent.putExtra("extra_delegate", PermissionChecker.TransActivityDelegate.INSTANCE)
                intent.putExtra("TYPE", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ActivityUtils.getContext().startActivity(intent)
            }
        }
    }

    private fun redirect(context: Context, intent: RouteIntent?) {
        val route = SmartRouter.buildRoute(context, intent?.url)
        // Extras from the intercepted intent are carried over; with a null intent, the route is
        // built from a null url and opened without params.
        intent?.extra?.extras?.let(route::withParam)
        route.open()
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        // A null intent or path counts as no match.
        val isIntercept = intent?.path?.startsWith("/connect/mrc") ?: false
        val permissions =
            arrayOf("CAMERA", "MICROPHONE")
            .toMutableList()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add("STORAGE")
        }
        val missingPermission = !PermissionChecker.isGranted(*permissions.toTypedArray())

        return isIntercept && missingPermission
    }

    override fun onInterceptRoute(context: Context, intent: RouteIntent?): Boolean {
        checkPermissions {
            redirect(context, intent)
        }
        // True is returned before the user answers, and any continuation happens later through
        // redirect.
        return true
    }
}
