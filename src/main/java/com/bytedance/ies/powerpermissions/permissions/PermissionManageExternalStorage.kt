/*
 * Names the all-files access permission. The intent carries a package: uri with this app's package
 * name, so the settings screen opens on this app's own switch.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * All-files access, granted on this app's storage settings page.
 */
class PermissionManageExternalStorage : IPermission {
    override fun permission(): String = "android.permission.MANAGE_EXTERNAL_STORAGE"

    override fun requestIntent(context: Context): Intent? =
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
}
