package app.mirror.casting

import app.cast.source.GardaLorSource
import com.bytedance.android.standard.tools.logging.Logger

/**
 * The controller's mirror listener: a started mirror moves the stage to CASTING, a stopped one
 * back to READY_TO_CAST.
 */
class CacheEntry : GardaLorSource.MirrorListener {
    override fun onMirrorStart() {
        Logger.i("MirrorCastingHelper", "onMirrorStart")
        MirrorCastingHelper.setState(CastStage.CASTING)
    }

    override fun onMirrorStop() {
        Logger.i("MirrorCastingHelper", "onMirrorStop")
        MirrorCastingHelper.setState(CastStage.READY_TO_CAST)
    }
}
