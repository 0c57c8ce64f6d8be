package com.quasavex.assistantphone.connect.bean

/** The icon and title of one feature entry of the device card, by its config key. */
data class SimpleDeviceBean(
    val key: String,
    val iconID: Int,
    val titleID: Int
)
