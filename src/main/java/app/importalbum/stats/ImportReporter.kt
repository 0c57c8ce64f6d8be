package app.importalbum.stats

import app.analytics.EventTracker

/** Reports how loading the headset's album went: the headset, the result and how many items came. */
object ImportReporter {
    fun report(sn: String?, result: String, count: Int) {
        EventTracker.INSTANCE.track("import_album_result", mapOf("device_sn" to (sn ?: ""), "result" to result, "count" to count))
    }
}
