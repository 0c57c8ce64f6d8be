package app.main.feature.report

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker

/**
 * Records that the user was shown a notification of the given type.
 */
suspend fun notifyUser(type: String, requestId: String, userId: String) {
    val bundle = Bundle().apply {
        putString("category_name", type)
        putString("push_id", requestId)
        putString("friend_id", userId)
    }
    ServiceManager.getService(ITracker::class.java)?.track("show_notification", bundle)
}
