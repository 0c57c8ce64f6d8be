// Stand-in for the Lynx engine's shared environment: there is no engine; it holds the locale pages are given (F, the
// name callers set it by).
package com.lynx.tasm

class LynxEnv private constructor() {
    @JvmField
    var F: String? = null

    companion object {
        private val instance = LynxEnv()

        @JvmStatic
        fun inst(): LynxEnv = instance
    }
}
