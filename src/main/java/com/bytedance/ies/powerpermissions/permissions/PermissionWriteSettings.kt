/*
 * Names the write-settings permission. Its intent opens the modify-system-settings screen, scoped
 * by a package: uri to this app rather than to a list of apps.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Changing system settings, granted on this app's write-settings page.
 */
class PermissionWriteSettings : IPermission {
    override fun permission(): String = "android.permission.WRITE_SETTINGS"

    override fun requestIntent(context: Context): Intent? =
        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
}
