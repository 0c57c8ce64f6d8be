/*
 * Bridges a Retrofit callback into the stored k_2, calling resumeWith exactly once per callback.
 * It passes the body for a successful response with a non-null body, and otherwise a value that
 * a.c0 builds from the error.
 */
package app.network.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Invocation;
import com.bytedance.retrofit2.SsResponse;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import s.a.e0.a;

import u.d;

import v.a.k_2;

/**
 * Resumes the continuation with the result of the call.
 */
public final class CoroutineCallback implements Callback {

    public final k_2 continuation;

    public CoroutineCallback(k_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        continuation.resumeWith(a.c0(t));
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
                d e = new d("Response from " + m.getDeclaringClass().getName() + '.' + m.getName() + " was null but response body type was declared as non-null");
                result = a.c0(e);
            }
        } else {
            result = a.c0(new ApiHttpException(response));
        }

        continuation.resumeWith(result);
    }
}
