package app.gallery.track

import android.os.SystemClock
import app.tracking.BaseTracker

/**
 * Reports what the user does with a headset screenshot or recording on the photo detail screen,
 * and how long each one stays on screen.
 */
object ShareTracker : BaseTracker() {

    enum class EnterMethod { Slide }

    @JvmStatic
    val instance: ShareTracker
        get() = this

    /** The item whose stay is being timed, when it was entered, and how. */
    @JvmField
    var screenshotName: String = ""

    @JvmField
    var stayStartTime: Long = 0

    @JvmField
    var enterMethod: String = ""

    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        val item = context[GalleryTrackItem::class.java] as? GalleryTrackItem ?: return null
        return when (key) {
            "group_type" -> item.type
            "filename" -> item.name
            else -> null
        }
    }

    fun trackEnter(item: GalleryTrackItem, method: EnterMethod) {
        screenshotName = item.name
        stayStartTime = SystemClock.uptimeMillis()
        enterMethod = method.name.lowercase()
        track("enter_screenshot", listOf("group_type", "filename"), createContext(item), mapOf("enter_method" to enterMethod))
    }

    fun trackDownloadClick(item: GalleryTrackItem) {
        track("click_download", listOf("group_type", "filename"), createContext(item))
    }

    fun reportDownload(item: GalleryTrackItem, success: Boolean, reason: String?) {
        track(
            "download_result", listOf("group_type", "filename"), createContext(item),
            mapOf("result" to if (success) "success" else "fail", "fail_reason" to (reason ?: ""))
        )
    }
}
