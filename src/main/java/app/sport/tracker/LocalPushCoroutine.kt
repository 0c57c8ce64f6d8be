package app.sport.tracker

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that reports the tap on a local push, as click_notification with the push
 * id, the friend's account id and the push category.
 */
class LocalPushCoroutine(
    private val categoryName: String?,
    private val pushId: String?,
    private val accountId: String,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val bundle = Bundle().apply {
            putString("push_id", pushId)
            putString("friend_id", accountId)
            putString("category_name", categoryName)
        }
        ServiceManager.getService(ITracker::class.java)?.track("click_notification", bundle)
        return Unit
    }
}
