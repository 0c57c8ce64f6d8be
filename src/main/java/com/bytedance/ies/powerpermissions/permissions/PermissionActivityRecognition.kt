package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * Runtime permission since Android 10: granted through the request dialog.
 */
class PermissionActivityRecognition : IPermission {
    override fun permission(): String = "android.permission.ACTIVITY_RECOGNITION"

    override fun requestIntent(context: Context): Intent? = null
}
