package framework.service.api.ext

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.app.fundation.network.PResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the call in the background and resumes with its body; a failed call or an HTTP error throws.
 */
suspend fun <T> Call<T>.await(): T? = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: SsResponse<T>) {
            if (response.isSuccessful) {
                continuation.resume(response.body())
            } else {
                continuation.resumeWithException(IllegalStateException("HTTP " + response.code()))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}

/** Only code 0 counts as success. */
fun isSuccess(response: PResponse<*>): Boolean = response.code == 0
