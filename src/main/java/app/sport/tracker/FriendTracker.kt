package app.sport.tracker

import android.os.Bundle

/**
 * Tracks friend pushes. A push event carries the bundle genPushBundle builds.
 */
class FriendTracker {
    companion object {
        /** The push's id, the friend's account id and the push's category. */
        @JvmStatic
        suspend fun genPushBundle(tracker: FriendTracker, categoryName: String?, pushId: String?, friendId: String?): Bundle =
            Bundle().apply {
                putString("push_id", pushId)
                putString("friend_id", friendId)
                putString("category_name", categoryName)
            }
    }
}
