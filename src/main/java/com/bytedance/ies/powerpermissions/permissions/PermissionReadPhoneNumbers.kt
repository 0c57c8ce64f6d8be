package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * Runtime permission since Android 8: granted through the request dialog.
 */
class PermissionReadPhoneNumbers : IPermission {
    override fun permission(): String = "android.permission.READ_PHONE_NUMBERS"

    override fun requestIntent(context: Context): Intent? = null
}
