package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * Runtime permission since Android 8: granted through the request dialog.
 */
class PermissionAnswerPhoneCalls : IPermission {
    override fun permission(): String = "android.permission.ANSWER_PHONE_CALLS"

    override fun requestIntent(context: Context): Intent? = null
}
