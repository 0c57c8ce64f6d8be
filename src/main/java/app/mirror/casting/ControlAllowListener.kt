package app.mirror.casting

import app.cast.source.GardaLorSource
import com.bytedance.android.standard.tools.logging.Logger

/**
 * Reverse touch control from the headset is allowed only while casting and with the
 * touch-injection accessibility service enabled.
 */
class ControlAllowListener : GardaLorSource.ControlAllowListener {
    override fun allowControl(clientName: String): Boolean {
        val allow = MirrorCastingHelper.getState() == CastStage.CASTING && MirrorCastingHelper.isAccessibilityEnabled()
        Logger.i("MirrorCastingHelper", "allowControl $clientName: $allow")
        return allow
    }
}
