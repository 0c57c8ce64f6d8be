package app.importalbum.stats

import app.analytics.EventTracker

/** Reports how loading the headset's album went: the headset, the result and how many items came. */
object ImportReporter {
    /** Counts of each import, by import id, for the notification's click event. */
    val uploadTasks = java.util.concurrent.ConcurrentHashMap<String, app.assistant.phone.connect.features.album.stats.UploadTask>()

    /** SystemClock.uptimeMillis() when the upload screen was last left, and when the chooser opened. */
    var startTime = 0L
    var endTime = 0L

    /** Imports started again from the upload screen. */
    var retryCount = 0

    fun report(sn: String?, result: String, count: Int) {
        EventTracker.INSTANCE.track("import_album_result", mapOf("device_sn" to (sn ?: ""), "result" to result, "count" to count))
    }
}
