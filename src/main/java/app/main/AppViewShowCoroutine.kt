/*
 * A suspend lambda with a CoroutineScope receiver that, when run, looks up IFriendService through
 * ServiceManager and calls onAppViewShow.
 */
package app.main

import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import kotlinx.coroutines.CoroutineScope

val AppViewShowCoroutine: suspend CoroutineScope.() -> Unit = {
    ServiceManager.getService(IFriendService::class.java).onAppViewShow()
}
