package app.tracking

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker
import org.json.JSONObject

/**
 * Where the user is for analytics: the current and previous category and tab, when each tab was
 * entered and left, and the timed events web pages have started.
 */
object CategoryTracker {
    const val defaultCategory = "default"

    @JvmField
    var currentCategory = defaultCategory

    @JvmField
    var referrerCategory = defaultCategory

    @JvmField
    var fromCategory = defaultCategory

    @JvmField
    var categoryName = ""

    @JvmField
    var categoryTag = ""

    @JvmField
    var tabName = ""

    @JvmField
    var currentTab = ""

    @JvmField
    var lastExitTime = 0L

    @JvmField
    val enterTimes: MutableMap<String, Long> = HashMap()

    @JvmField
    val tabExitTimes: MutableMap<String, Long> = HashMap()

    /** Group id, then page, then event name. */
    @JvmField
    val groupCache: MutableMap<Long, MutableMap<String, MutableMap<String, TrackEvent>>> = LinkedHashMap()

    @JvmField
    val tracker: ITracker = ServiceManager.getService(ITracker::class.java)

    @JvmStatic
    fun setCurrentCategory(category: String) {
        fromCategory = currentCategory
        currentCategory = category
    }

    @JvmStatic
    fun setPreviousCategory(category: String) {
        referrerCategory = category
    }

    @JvmStatic
    fun setCurrentTab(tab: String) {
        currentTab = tab
        tabName = tab
    }

    @JvmStatic
    fun setCategoryName(name: String) {
        categoryName = name
    }

    @JvmStatic
    fun setTabName(name: String) {
        tabName = name
    }

    @JvmStatic
    fun trackGroupType(type: String) {
        categoryTag = type
    }

    @JvmStatic
    fun trackTab(tab: String) {
        tabName = tab
    }

    @JvmStatic
    fun markEnterTime(tab: String) {
        currentTab = tab
        enterTimes[tab] = System.currentTimeMillis()
    }

    @JvmStatic
    fun getEnterTime(tab: String): Long = enterTimes[tab] ?: 0L

    fun getTabStartTime(tab: String): Long = getEnterTime(tab)

    /**
     * reportTypeAction 1 starts a timed event of the page, 2 ends it and reports it with its stay
     * time; any other action reports at once, with the given duration when there is one.
     */
    @JvmStatic
    fun report(page: String, eventName: String, trackParams: JSONObject, reportTypeAction: Int, groupId: Long, duration: Long) {
        when (reportTypeAction) {
            1 -> groupCache.getOrPut(groupId) { LinkedHashMap() }.getOrPut(page) { LinkedHashMap() }[eventName] =
                TrackEvent(System.currentTimeMillis(), trackParams)
            2 -> {
                val started = groupCache[groupId]?.get(page)?.remove(eventName)
                if (started != null) {
                    trackParams.put("stay_time", System.currentTimeMillis() - started.startTime)
                }
                tracker.track(eventName, trackParams)
            }
            else -> {
                if (duration > 0) {
                    trackParams.put("stay_time", duration)
                }
                tracker.track(eventName, trackParams)
            }
        }
    }
}
