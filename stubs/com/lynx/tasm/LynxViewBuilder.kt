// Stand-in for the Lynx view builder: there is no Lynx engine; it keeps the options a page sets.
package com.lynx.tasm

class LynxViewBuilder {
    var threadStrategyForRendering: ThreadStrategyForRendering = ThreadStrategyForRendering.ALL_ON_UI
        private set

    fun setThreadStrategyForRendering(strategy: ThreadStrategyForRendering): LynxViewBuilder = apply {
        threadStrategyForRendering = strategy
    }
}
