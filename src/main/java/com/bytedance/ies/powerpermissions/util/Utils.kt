package com.bytedance.ies.powerpermissions.util

/** Copies the permission names into a fresh array for the cert check. */
fun toStringArray(permissions: Array<out String>): Array<String> = arrayOf(*permissions)
