package com.bytedance.picovr.apilayer.user

/**
 * Hears the events of IPicoUserService.
 */
fun interface IPicoUserEventListener {
    fun onEvent(event: PicoUserEvent)
}
