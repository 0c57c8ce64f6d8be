/*
 * Names the install-packages permission. The package: uri built from this app's package name makes
 * the unknown-sources screen open on this app rather than on the full list.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Installing packages, granted on this app's unknown-sources page.
 */
class PermissionRequestInstallPackages : IPermission {
    override fun permission(): String = "android.permission.REQUEST_INSTALL_PACKAGES"

    override fun requestIntent(context: Context): Intent? =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
}
