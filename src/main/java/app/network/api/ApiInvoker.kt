package app.network.api

import com.bytedance.retrofit2.Call
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one request of a service off the main thread and turns its reply into an ApiResult:
 * Success with the envelope's data when code is 0, Failure otherwise.
 */
class ApiInvoker<T>(private val service: T) {

    suspend fun <R> call(request: (T) -> Call<BaseBeanPicoUser<R>>): ApiResult<R> =
        withContext(Dispatchers.IO) {
            try {
                val response = request(service).execute()
                val body = response.body()
                when {
                    !response.isSuccessful || body == null ->
                        ApiResult.Failure(response.code().toString(), "http ${response.code()}", null)
                    body.isSuccess() -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(body.code.toString(), body.em ?: "", null)
                }
            } catch (e: Exception) {
                ApiResult.Failure("-1", e.message ?: e.toString(), e)
            }
        }
}
