/*
 * Wraps a list of device strings; the list itself may be null.
 */
package com.quasavex.assistantphone.connect.bean

data class DeviceList(
    val device: List<String>?,
)
