/*
 * Names the do-not-disturb access permission and opens the system's notification policy access
 * list. The intent carries no package, so the user picks this app there.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Do-not-disturb access, granted on the system's notification policy page.
 */
class PermissionAccessNotificationPolicy : IPermission {
    override fun permission(): String = "android.permission.ACCESS_NOTIFICATION_POLICY"

    override fun requestIntent(context: Context): Intent? = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
}
