package app.mirror.casting

import com.bytedance.android.standard.tools.logging.Logger
import com.byted.cast.common.CastLogger

/**
 * Routes the casting core's log lines to the app's logger.
 */
class Logger2 : CastLogger() {
    override fun d(tag: String, msg: String) {
        Logger.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        Logger.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        Logger.w(tag, msg)
    }
}
