package com.quasavex.assistantphone.connect.domain.cast.data

/**
 * What the casting headset says about itself when it joins the RTC room: the name shown as the
 * cast source, whether it takes pointer input, its stream version (below 1 the main stream, else
 * the screen stream) and the version it last updated to.
 */
data class ExtraInfo(
    var castFrom: String = "",
    var isSupportPointer: Boolean = false,
    var streamVersion: Int = 0,
    var _autoUpdateVersion: String? = null
)
