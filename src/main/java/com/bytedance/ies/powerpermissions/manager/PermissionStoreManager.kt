package com.bytedance.ies.powerpermissions.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers which permissions the user has denied, across starts.
 */
object PermissionStoreManager {

    private const val SP_NAME = "power_permissions_store"
    private const val KEY_DENY_PREFIX = "deny_by_user_"

    private var sp: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /** Does nothing until init has run. */
    @JvmStatic
    fun setDenyByUser(permission: String, deny: Boolean) {
        sp?.edit()?.putBoolean(KEY_DENY_PREFIX + permission, deny)?.apply()
    }
}
