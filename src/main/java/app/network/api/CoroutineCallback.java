/*
 * Bridges a Retrofit callback into the stored continuation, calling resumeWith exactly once per callback.
 * It passes the body for a successful response with a non-null body, and otherwise a failure
 * built from the error.
 */
package app.network.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Invocation;
import com.bytedance.retrofit2.SsResponse;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import kotlin.KotlinNullPointerException;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the continuation with the result of the call.
 */
public final class CoroutineCallback implements Callback {

    public final CancellableContinuation<Object> continuation;

    public CoroutineCallback(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        continuation.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public void onResponse(Call call, SsResponse response) {
        Object result;

        // 只有成功的时候才需要赋值，否则一律是失败
        if (response.isSuccessful()) {
            // A successful response with a null body is still treated as an error, and the message
            // names the service method taken from the request's Invocation tag.
            result = response.body();
            if (result == null) {
                Invocation invocation = (Invocation) call.request().tag(Invocation.class);
                // If the request carries no Invocation tag, this throws instead of resuming.
                Intrinsics.checkNotNull(invocation);

                Method m = invocation.method();
                KotlinNullPointerException e = new KotlinNullPointerException("Response from " + m.getDeclaringClass().getName() + '.' + m.getName() + " was null but response body type was declared as non-null");
                result = ResultKt.createFailure(e);
            }
        } else {
            result = ResultKt.createFailure(new ApiHttpException(response));
        }

        continuation.resumeWith(result);
    }
}
