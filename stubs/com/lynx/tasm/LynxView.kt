// Stand-in for the Lynx renderer's view: there is no Lynx engine, so it renders nothing; global events are kept.
package com.lynx.tasm

import android.content.Context
import android.widget.FrameLayout
import com.lynx.react.bridge.JavaOnlyArray

open class LynxView(context: Context) : FrameLayout(context) {
    val sentEvents = mutableListOf<Pair<String, JavaOnlyArray>>()

    fun sendGlobalEvent(name: String, args: JavaOnlyArray) {
        sentEvents.add(name to args)
    }
}
