package app.mirror.tracking

import android.os.SystemClock
import app.analytics.EventTracker

/**
 * Events of mirror casting and its accessibility (ancillary) service: where the user came from,
 * the permission page, the cast's start and end, and the app coming back to the foreground. The
 * pages set the times and the entry below as the user moves on.
 */
object AncillaryServiceTracker {
    @JvmField
    var enterFrom = ""

    @JvmField
    var enterTime = 0L

    @JvmField
    var pageEnterTime = 0L

    @JvmField
    var helpPageEnterTime = 0L

    @JvmField
    var waitConnectTime = 0L

    @JvmField
    var castStartTime = 0L

    fun trackClick(button: String) {
        EventTracker.INSTANCE.track(
            "click_open_ancillary_service_page",
            mapOf("button" to button, "enter_from" to enterFrom)
        )
    }

    fun trackExitPermissionPage(action: String) {
        EventTracker.INSTANCE.track(
            "exit_open_ancillary_service_page",
            mapOf("action" to action, "enter_from" to enterFrom, "stay_time" to SystemClock.uptimeMillis() - enterTime)
        )
    }

    @JvmStatic
    fun trackInit(result: String, errorCode: String) {
        EventTracker.INSTANCE.track("mirror_screen_init", mapOf("result" to result, "error_code" to errorCode))
    }

    @JvmStatic
    fun trackDisconnect(reason: String, errorCode: String) {
        val duration = if (castStartTime > 0) SystemClock.uptimeMillis() - castStartTime else 0L
        EventTracker.INSTANCE.track(
            "end_mirror_screen",
            mapOf("reason" to reason, "error_code" to errorCode, "duration" to duration)
        )
    }

    @JvmStatic
    fun trackForeground(from: String) {
        EventTracker.INSTANCE.track("app_enter_foreground", mapOf("enter_from" to from))
    }
}
