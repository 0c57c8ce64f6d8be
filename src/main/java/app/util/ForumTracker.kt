package app.util

import app.analytics.EventTracker

/**
 * Forum events: a login asked for from a page, a category entered and a post clicked. Each goes
 * out through EventTracker with the page it came from.
 */
object ForumTracker {

    @JvmStatic
    fun trackLogin(enterFrom: String, category: String, subCategory: String) {
        EventTracker.INSTANCE.track(
            "login_notify",
            mapOf("enter_from" to enterFrom, "category_name" to category, "sub_category" to subCategory)
        )
    }

    @JvmStatic
    fun trackCategoryEnter(enterFrom: String, category: String?, subCategory: String?) {
        EventTracker.INSTANCE.track(
            "enter_category",
            mapOf("enter_from" to enterFrom, "category_name" to category, "sub_category" to subCategory)
        )
    }

    @JvmStatic
    fun trackClick(sourceKey: String?, title: String?, position: Int) {
        EventTracker.INSTANCE.track(
            "click_post",
            mapOf("source" to sourceKey, "title" to title, "position" to position)
        )
    }
}
