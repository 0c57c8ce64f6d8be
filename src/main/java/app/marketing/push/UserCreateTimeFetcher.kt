/*
 * Fetches the account's creation time from the account SDK and caches it in the key-value store.
 * getUserCreateTimeByNet switches to the IO dispatcher and wraps the SDK's callback in a
 * cancellable suspension, so the caller simply awaits a Long. The result is either the creation
 * time or 0, and 0 also comes back when the request fails or the reply has no data object.
 */
package app.marketing.push

import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse
import app.storage.kv.KeyValueStore
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UserCreateTimeFetcher(
    private val kvStorage: KeyValueStore
) {
    suspend fun getUserCreateTimeByNet(): Long {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation {
                    // Cancelling the waiting continuation also cancels the surrounding withContext
                    // scope.
                    this@withContext.cancel()
                }
                BDAccountCoreApiImpl.instance().getNewAccountInfo(
                    "normal",
                    object : GetAccountInfoCallback() {
                        override fun onError(response: GetAccountInfoResponse?, errorCode: Int) {
                            // 0 stands for an unknown time, and nothing is written to the store.
                            continuation.resume(0L)
                        }

                        override fun onSuccess(response: GetAccountInfoResponse?) {
                            val data = response?.result?.optJSONObject("data")
                            var userCreateTime: Long? = null
                            data?.also {
                                // optLong returns 0 when the key is missing or not a number, so a
                                // data object without user_create_time still stores and returns 0.
                                userCreateTime = it.optLong("user_create_time")
                            }

                            // userCreateTime is null only when data is null; that case skips the
                            // store and falls to the run branch.
                            userCreateTime?.also {
                                kvStorage.putValue("user_create_time", it)
                                continuation.resume(it)
                            } ?: run {
                                continuation.resume(0L)
                            }
                        }
                    }
                )
            }
        }
    }
}
