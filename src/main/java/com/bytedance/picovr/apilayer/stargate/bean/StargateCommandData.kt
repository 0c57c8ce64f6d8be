package com.bytedance.picovr.apilayer.stargate.bean

/**
 * One gateway command: its code, the scene that picks the handler, the payload and extra as JSON
 * text, the command id (uuid) and the protocol version.
 */
data class StargateCommandData(
    val code: Int? = null,
    val scene: String? = null,
    val payload: String? = null,
    val extra: String? = null,
    val id: String? = null,
    val ver: String? = null
)
