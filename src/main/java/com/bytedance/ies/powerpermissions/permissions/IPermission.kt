package com.bytedance.ies.powerpermissions.permissions

import android.content.Context
import android.content.Intent

/**
 * A permission with its own handling: its Android name, and the settings screen that grants it
 * (null when the ordinary request dialog does).
 */
interface IPermission {
    fun permission(): String

    fun requestIntent(context: Context): Intent?
}
