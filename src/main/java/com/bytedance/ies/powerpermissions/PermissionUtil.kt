package com.bytedance.ies.powerpermissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

/**
 * Permission checks shared by the requesters, and the jump to the app's settings page.
 */
object PermissionUtil {

    private val SPECIAL_PERMISSIONS = setOf(
        "android.permission.SYSTEM_ALERT_WINDOW",
        "android.permission.WRITE_SETTINGS",
        "android.permission.REQUEST_INSTALL_PACKAGES",
        "android.permission.MANAGE_EXTERNAL_STORAGE"
    )

    fun isAndroid6(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Special permissions are granted on their own settings pages, not by the request dialog. */
    fun isSpecialPermission(permission: String): Boolean = permission in SPECIAL_PERMISSIONS

    fun isGranted(context: Context, permission: String): Boolean {
        return when (permission) {
            "android.permission.SYSTEM_ALERT_WINDOW" -> Settings.canDrawOverlays(context)
            "android.permission.WRITE_SETTINGS" -> Settings.System.canWrite(context)
            "android.permission.REQUEST_INSTALL_PACKAGES" ->
                context.packageManager.canRequestPackageInstalls()
            "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
                else context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            else -> context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Denied with "don't ask again": not granted, and the system no longer shows a rationale. */
    fun isPermissionPermanentDenied(activity: Activity, permission: String): Boolean {
        return !isGranted(activity, permission) && !isSpecialPermission(permission) &&
            !activity.shouldShowRequestPermissionRationale(permission)
    }

    /** Opens the system settings page of this app, where the permission can be switched on. */
    fun startPermissionSettingPage(context: Context, permission: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
