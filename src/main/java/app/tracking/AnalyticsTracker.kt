package app.tracking

import android.os.Bundle
import app.analytics.EventTracker

/**
 * Sends analytics events, with their parameters as a map or a bundle, through EventTracker.
 */
object AnalyticsTracker {

    fun track(event: String, params: Map<String, Any?>) {
        EventTracker.INSTANCE.track(event, params)
    }

    @JvmStatic
    fun onEvent(event: String, params: Map<String, Any?>) {
        track(event, params)
    }

    fun trackEvent(event: String, params: Map<String, Any?>) {
        track(event, params)
    }

    @JvmStatic
    fun trackEvent(event: String, params: Bundle) {
        track(event, params.keySet().associateWith { params.get(it) })
    }
}
