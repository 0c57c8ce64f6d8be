package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * Location-related runtime permissions added after Android 6 (media and background location),
 * one instance per permission name; granted through the request dialog.
 */
class PermissionAccessLocation(private val permission: String) : IPermission {
    override fun permission(): String = permission

    override fun requestIntent(context: Context): Intent? = null
}
