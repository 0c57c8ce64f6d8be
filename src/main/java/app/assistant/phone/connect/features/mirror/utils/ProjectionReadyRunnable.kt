package app.assistant.phone.connect.features.mirror.utils

import app.mirror.casting.MirrorCastingHelper

/**
 * Runs once the screen projection is set up: casting setup is running, the duration counts up
 * and the heartbeat registers the phone with the headset.
 */
object ProjectionReadyRunnable : Runnable {
    override fun run() {
        MirrorCastingHelper.setSetupRunning(true)
        MirrorCastingHelper.mainHandler.removeCallbacks(MirrorCastingHelper.durationTicker)
        MirrorCastingHelper.mainHandler.post(MirrorCastingHelper.durationTicker)
        MirrorCastingHelper.mainHandler.removeCallbacks(MirrorCastingHelper.heartbeatTicker)
        MirrorCastingHelper.mainHandler.post(MirrorCastingHelper.heartbeatTicker)
    }
}
