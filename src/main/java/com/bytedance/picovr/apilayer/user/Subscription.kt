package com.bytedance.picovr.apilayer.user

/**
 * Ends a subscription to IPicoUserService events.
 */
interface Subscription {
    fun cancel()
}
