/*
 * Holds a session id; toString prints only that id, in a fixed form.
 */
package com.bytedance.lynx.hybrid.base

data class SessionInfo(
    val id: String
) {
    override fun toString(): String = "SessionInfo(id=$id)"
}
