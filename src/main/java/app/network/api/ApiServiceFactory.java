/*
 * Creates service proxies from ApiDefine entries using two memoizing layers. There is one Retrofit
 * per base URL, built with the registry's interceptors, and one proxy per service class and base
 * URL, so repeated calls for the same class and host return the same object.
 */
package app.network.api;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.common.result.SafeSuspendContinuation;
import app.network.util.LocaleUtils;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ApiServiceFactory {
    // baseUrl to Retrofit
    public static final Map<String, Retrofit> retrofitByBaseUrl = new LinkedHashMap<>();

    public static final Map<String, Object> serviceCache = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static final <T> T createService(ApiDefine apiDefines) {
        Class<?> service = apiDefines.service;
        String key = service.getName() + " " + apiDefines.baseUrl;
        Object newService = serviceCache.get(key);
        if (newService == null) {
            String baseUrl = apiDefines.baseUrl;
            Retrofit retrofit = retrofitByBaseUrl.get(baseUrl);
            if (retrofit == null) {
                retrofit = RetrofitUtils.createRetrofit(
                        baseUrl,
                        ApiRegistry.interceptors,
                        null,
                        null,
                        null
                );
                retrofitByBaseUrl.put(baseUrl, retrofit);
            }
            newService = retrofit.create(service);
            serviceCache.put(key, newService);
        }
        return (T) newService;
    }

    /** Runs the call and gives the body of its answer; a failed call throws. */
    public static Object await(com.bytedance.retrofit2.Call<?> call) throws Exception {
        return call.execute().body();
    }

    /**
     * The suspend form of a call: waits for its answer without blocking (CoroutineCallback resumes,
     * and when cancelable, CallCancelHandler cancels the call with the coroutine), and answers
     * ApiResult.Success with the body, or ApiResult.Failure with the error instead of throwing.
     * SafeSuspendContinuation carries the wait and re-enters here with the answer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object safeSuspendExecute(com.bytedance.retrofit2.Call<?> call, boolean cancelable,
            Continuation<?> completion) {
        SafeSuspendContinuation<?> frame;
        if (completion instanceof SafeSuspendContinuation
                && (((SafeSuspendContinuation<?>) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SafeSuspendContinuation<?>) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SafeSuspendContinuation<>((Continuation) completion);
        }
        Object answer = frame.result;
        try {
            if (frame.label == 0) {
                frame.label = 1;
                CancellableContinuationImpl<Object> waiter =
                        new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(frame), 1);
                waiter.initCancellability();
                if (cancelable) {
                    waiter.invokeOnCancellation(new CallCancelHandler(call));
                }
                call.enqueue(new CoroutineCallback(waiter));
                answer = waiter.getResult();
                if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return answer;
                }
            } else {
                ResultKt.throwOnFailure(answer);
            }
            return new ApiResult.Success<>(answer);
        } catch (Throwable e) {
            return new ApiResult.Failure<>("-1", String.valueOf(e.getMessage()), e);
        }
    }

    /** The terms of service (user agreement) page, in the app's language. */
    public static String getTermsOfServiceUrl() {
        return legalUrl("terms-of-service");
    }

    public static String getPrivacyPolicyUrl() {
        return legalUrl("privacy-policy");
    }

    private static String legalUrl(String page) {
        return String.format(Locale.getDefault(), "https://cdn.example/legal/%s.html?locale=%s", page,
                LocaleUtils.getCurrentLocale().toLanguageTag());
    }

    /** Reads JSON into the given type; null for null text or JSON that does not parse. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return (T) new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A form body of the parameters, as the passport endpoints take them. */
    public static okhttp3.FormBody buildRequestBody(Map<String, String> params) {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    /** A GET request of the url. */
    public static okhttp3.Request buildRequest(String url) {
        return new okhttp3.Request.Builder().url(url).build();
    }

    /** A POST of the parameters as a form to the url. */
    public static okhttp3.Request buildRequest(String url, Map<String, String> params) {
        return new okhttp3.Request.Builder().url(url).post(buildRequestBody(params)).build();
    }

    /** Logs the formatted message under the tag. */
    public static void logFormat(String tag, String format, Object... args) {
        com.bytedance.android.standard.tools.logging.Logger.d(tag, String.format(Locale.US, format, args));
    }
}
