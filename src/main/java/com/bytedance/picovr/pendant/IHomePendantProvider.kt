package com.bytedance.picovr.pendant

/**
 * Implemented by the activity that hosts the home pendant, so pages inside it can reach it.
 */
interface IHomePendantProvider {
    fun getPendant(): IHomePendant?
}
