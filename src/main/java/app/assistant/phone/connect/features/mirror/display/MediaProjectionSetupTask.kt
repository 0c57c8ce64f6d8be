/*
 * The task asks the system service for a projection built from the consent result code and intent,
 * and stores it on the display manager. It then logs whether the projection and the cast source
 * exist, and runs onReady.
 */
package app.assistant.phone.connect.features.mirror.display

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import app.cast.source.GardaLorSource
import app.mirror.core.VirtualDisplayManager
import com.bytedance.android.standard.tools.logging.Logger

/**
 * Turns the user's screen-capture consent into the projection that the cast source records from,
 * then runs [onReady].
 */
class MediaProjectionSetupTask(
    private val virtualDisplayManager: VirtualDisplayManager,
    private val resultCode: Int,
    private val data: Intent,
    private val source: GardaLorSource,
    private val onReady: Runnable
) : Runnable {
    override fun run() {
        val manager = virtualDisplayManager.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The platform returns null here when the consent result was not RESULT_OK.
        virtualDisplayManager.mediaProjection = manager.getMediaProjection(resultCode, data)
        Logger.i("VirtualDisplayManager", "mediaProjection ready: ${virtualDisplayManager.mediaProjection != null}, source: ${source.castService.sourceManager.castSource != null}")
        // onReady runs even when the projection is null; only the log above shows that case.
        onReady.run()
    }
}
