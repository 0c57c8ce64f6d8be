package app.mirror.core

import android.content.Context
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection

/**
 * Holds the screen projection and the virtual display that mirror casting records from.
 */
class VirtualDisplayManager(val context: Context) {
    @JvmField
    var mediaProjection: MediaProjection? = null

    @JvmField
    var virtualDisplay: VirtualDisplay? = null

    fun release() {
        virtualDisplay?.release()
        virtualDisplay = null
        mediaProjection?.stop()
        mediaProjection = null
    }
}
