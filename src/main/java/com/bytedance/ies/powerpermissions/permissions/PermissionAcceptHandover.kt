package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * Runtime permission since Android 9: granted through the request dialog.
 */
class PermissionAcceptHandover : IPermission {
    override fun permission(): String = "android.permission.ACCEPT_HANDOVER"

    override fun requestIntent(context: Context): Intent? = null
}
