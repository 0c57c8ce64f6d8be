package com.bytedance.pitaya.util

import com.bytedance.pitaya.log.PitayaLogger

/**
 * A helper to run JNI calls safely, returning false if the native code is not linked.
 */
internal object JNIWrapper {

    /**
     * Only UnsatisfiedLinkError is caught. The block's result is discarded, and other exceptions
     * propagate.
     */
    fun <T> safeJNICall(block: () -> T): Boolean {
        return try {
            block()
            true
        } catch (e: UnsatisfiedLinkError) {
            PitayaLogger.printException(e)
            false
        }
    }
}
