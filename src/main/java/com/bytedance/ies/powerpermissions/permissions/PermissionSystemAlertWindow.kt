package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Drawing over other apps, granted on this app's overlay settings page.
 */
class PermissionSystemAlertWindow : IPermission {
    override fun permission(): String = "android.permission.SYSTEM_ALERT_WINDOW"

    override fun requestIntent(context: Context): Intent? =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}
