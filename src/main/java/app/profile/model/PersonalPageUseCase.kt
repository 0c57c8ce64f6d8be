/*
 * Holds the profile page's network calls: a user-growth lookup through the forum service, and
 * block and unblock requests through the friend API invoker. fetchUserGrowth builds its query from
 * the app id, the device id and the target user. It runs the blocking call on the IO dispatcher
 * and logs any thrown error, turning it into null.
 */
package app.profile.model

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.app.AppInfo
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.network.UserIdBody
import com.quasavex.assistantphone.base.services.BbsService
import com.quasavex.assistantphone.bean.forum.BeanUserGrowth
import app.network.api.ApiInvoker
import app.network.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonalPageUseCase(
    private val bbsService: BbsService,
    private val friendApiInvoker: ApiInvoker<FriendApiService>
) {

    suspend fun fetchUserGrowth(userId: String): BeanUserGrowth? {
        return try {
            val params = mapOf(
                "app_id" to AppInfo.getInstatnce().aid,
                "device_id" to AppLog.getDid(),
                "user_id" to userId
            )
            val response = bbsService.getUserGrowthV2(params)
            // execute() blocks, so it runs on IO; a null body also makes the result null.
            val base = withContext(Dispatchers.IO) { response.execute().body() }
            base?.data
        } catch (throwable: Throwable) {
            Logger.e(TAG, "fetchUserGrowthInfo got error $throwable", throwable)
            null
        }
    }

    suspend fun blockUser(userId: String): ApiResult<Any> {
        // Returns the invoker's ApiResult as it is; the request body carries only the target user
        // id.
        return friendApiInvoker.call { it.blockUser(UserIdBody(userId)) }
    }

    suspend fun unblockUser(userId: String): ApiResult<Any> {
        return friendApiInvoker.call { it.unblockUser(UserIdBody(userId)) }
    }

    companion object {
        private const val TAG = "PersonalPageUseCase"
    }
}
