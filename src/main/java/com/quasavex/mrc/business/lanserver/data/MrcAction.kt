/*
 * Holds one LAN message: a numeric command with optional size, name, text, progress and raw bytes.
 */
package com.quasavex.mrc.business.lanserver.data

data class MrcAction(
    val command: Int,
    val width: Int = 0,
    val height: Int = 0,
    val name: String? = null,
    val data: String? = null,
    val progress: Float = 0f,
    var dataByteArray: ByteArray? = null
)
