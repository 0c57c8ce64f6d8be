/*
 * Chooses Android runtime permission sets by API level, requests them through RxPermissions and
 * reports the outcome to a PermissionCallback. Each request method first returns early on a null
 * activity, then checks PermissionUtils.isGranted; if the permissions are already granted it calls
 * onGranted synchronously, otherwise it subscribes an observer that maps each emitted Boolean to
 * onGranted or onDenied. The array fields are computed once, when the companion object
 * initializes, from the running SDK level. Below API 33 the notification-filtering path drops
 * POST_NOTIFICATIONS before both the check and the request.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.observers.DisposableObserver

class PermissionHelper {

    /**
     * Callers implement this; one of the two methods runs per emitted result, and neither runs if
     * the activity is null or the request errors.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    companion object {
        // Permissions needed to read images and videos on the running API level.
        @JvmField
        val storagePermissions: Array<String> = when {
            // API 33 and above get the per-media read permissions, API 29 to 32 get only read
            // access, and API 28 and below also get write access.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
            )
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            else -> arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        }

        // Same as storagePermissions plus the camera.
        @JvmField
        val STORAGE_AND_CAMERA_PERMISSIONS: Array<String> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.CAMERA"
            )
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
            )
            else -> arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
            )
        }

        @JvmField
        val READ_IMAGES_PERMISSION: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) "android.permission.READ_EXTERNAL_STORAGE"
            else "android.permission.READ_MEDIA_IMAGES"

        // Only needed up to API 28; scoped storage makes them unnecessary afterwards.
        @JvmField
        val LEGACY_STORAGE_PERMISSIONS: Array<String> =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            else arrayOf()

        @JvmStatic
        fun requestStoragePermissions(activity: Activity?, callback: PermissionCallback) {
            requestIfNeeded(activity, callback, *storagePermissions)
        }

        @JvmStatic
        fun requestLegacyStoragePermissions(activity: Activity?, callback: PermissionCallback) {
            // On API 29 and above this array is empty, so the outcome rests on how
            // PermissionUtils.isGranted handles no permissions.
            requestIfNeeded(activity, callback, *LEGACY_STORAGE_PERMISSIONS)
        }

        @JvmStatic
        fun hasWriteStoragePermission(context: Context): Boolean {
            // From API 29 this returns true without checking, so callers never request write
            // access on those levels.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun requestIfNeeded(activity: Activity?, callback: PermissionCallback, vararg permissions: String) {
            // With no activity the method returns without calling the callback, so a caller
            // waiting on it gets no answer.
            if (activity == null) {
                return
            }
            // Already granted permissions skip the dialog, and onGranted runs synchronously on the
            // calling thread.
            if (PermissionUtils.isGranted(*permissions)) {
                callback.onGranted()
            } else {
                // A new RxPermissions is built from the activity on each call; the subscription is
                // not kept, and the observer disposes itself on completion or error.
                val requester = RxPermissions(activity)
                requester.request(*permissions)
                    .subscribe(RequestObserver(callback))
            }
        }

        @JvmStatic
        fun requestPermissions(activity: Activity?, callback: PermissionCallback?, vararg permissions: String) {
            // Unlike requestIfNeeded, a null callback is also accepted here and simply ends the
            // call.
            if (activity == null || callback == null) {
                return
            }
            if (PermissionUtils.isGranted(*permissions)) {
                callback.onGranted()
            } else {
                val requester = RxPermissions(activity)
                requester.request(*permissions)
                    .subscribe(RequestObserver(callback))
            }
        }

        fun requestPermissionsWithNotificationFilter(activity: Activity?, callback: PermissionCallback, vararg permissions: String) {
            if (activity == null) {
                return
            }
            // Example: on API 31 with [POST_NOTIFICATIONS] the filtered list is empty, so
            // onGranted runs with no request; with [CAMERA, POST_NOTIFICATIONS] only CAMERA is
            // checked.
            if (hasPermissionsIgnoringNotifications(*permissions)) {
                return callback.onGranted()
            }

            val requester = RxPermissions(activity)
            // The same filter is applied again here, so the request never asks for
            // POST_NOTIFICATIONS on a level where it is not a runtime permission.
            requester.request(*permissions.filterNot {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && it == "android.permission.POST_NOTIFICATIONS"
            }.toTypedArray())
                .subscribe(RetryRequestObserver(callback))
        }

        fun hasPermissionsIgnoringNotifications(vararg permissions: String): Boolean {
            val list = arrayListOf<String>()
            for (permission in permissions) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission == "android.permission.POST_NOTIFICATIONS") {
                    continue // skip
                }
                list.add(permission)
            }
            val filtered = list.toTypedArray()
            // An empty filtered list counts as granted instead of being passed to PermissionUtils.
            if (filtered.isEmpty()) {
                return true
            }
            return PermissionUtils.isGranted(*filtered)
        }

        private class RequestObserver(private val callback: PermissionCallback): DisposableObserver<Boolean>() {
            /**
             * Errors are logged, and the callback is left uncalled.
             */
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                dispose()
            }

            /**
             * Every emitted value reaches the callback, so a stream that emits more than once
             * would call it more than once.
             */
            override fun onNext(granted: Boolean) {
                if (granted) {
                    callback.onGranted()
                } else {
                    callback.onDenied()
                }
            }

            override fun onComplete() {
                dispose()
            }
        }

        private class RetryRequestObserver(private val callback: PermissionCallback): DisposableObserver<Boolean>() {
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                dispose()
            }

            /**
             * Behaves the same as RequestObserver: each Boolean maps to onGranted or onDenied, and
             * errors only log and dispose.
             */
            override fun onNext(granted: Boolean) {
                if (granted) {
                    callback.onGranted()
                } else {
                    callback.onDenied()
                }
            }
            override fun onComplete() {
                dispose()
            }
        }
    }

}
