// Stand-in for the Lynx devtool wrapper: there is no Lynx devtool here, so no devtool schema is handled.
package com.bytedance.lynx.hybrid.debug

object LynxDevtoolWrapper {
    fun triggerLynxDevtool(schema: String?): Boolean = false
}
