package app.assistant.feature.hybrid.task

import app.bridge.registry.BridgeInitializer

/**
 * Hybrid start-up work moved off the main thread: registers the bridge methods.
 */
class BackgroundInitTask : Runnable {
    override fun run() {
        BridgeInitializer.initialize()
    }
}
