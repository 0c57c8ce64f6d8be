package app.assistant.feature.hybrid.web.pia

import com.bytedance.android.standard.tools.logging.Logger

/**
 * Receives PIA metrics and writes them to the log.
 */
class PiaMetricObserver {
    fun onMetric(name: String, value: Any?) {
        Logger.d("PiaMetricObserver", "$name=$value")
    }

    companion object {
        val instance = PiaMetricObserver()
    }
}
