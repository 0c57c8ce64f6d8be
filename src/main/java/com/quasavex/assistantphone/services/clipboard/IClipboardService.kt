package com.quasavex.assistantphone.services.clipboard

/**
 * Reads share codes from the clipboard when the app comes to the foreground.
 */
interface IClipboardService {
    fun init()
}
