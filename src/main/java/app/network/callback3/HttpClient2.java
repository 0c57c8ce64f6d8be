/*
 * Sends the cashier's gateway requests in five shapes: post with typed results and cancelling,
 * postJson and postForm through jsonCallback, a plain GET, and a streamed GET. All but the
 * streamed GET post every answer to the main-thread handler shared with CallbackUtils. The form
 * and JSON calls go through ApiRequest, whose callback is set before execute. get and
 * requestStream use the shared OkHttp client directly.
 */
package app.network.callback3;

import android.os.Handler;

import app.network.okhttp.ApiCallback2;
import app.network.okhttp.ApiRequest;
import app.network.okhttp.RequestTag;
import app.pay.cashier.base.model.BaseModel;
import app.ui.util.UiUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The cashier's gateway client. post sends a form POST and answers on the main thread: the
 * callback's model type filled from the JSON "response" object (or the whole body when it has
 * none), or an error code and message.
 */
public final class HttpClient2 {
    /**
     * Shared with CallbackUtils, so answers from both classes queue on one main-looper handler.
     */
    public static final Handler handler = CallbackUtils.mainHandler;

    /** Set by a host that routes cashier requests through its own network service. */
    public static boolean useNetworkService;

    private HttpClient2() {
    }

    /**
     * Cancelling drops the answer; the request itself still runs to its end.
     */
    public static Cancellable post(String url, Map<String, String> params, Map<String, String> headers, final ResultCallback callback) {
        // The one-element array lets the anonymous callback and the returned Cancellable share a
        // flag. It is read only inside posted runnables, so a cancel that comes before one of them
        // runs drops that answer.
        final boolean[] cancelled = new boolean[1];
        ApiRequest request = formRequest(url, params, headers);
        request.callback = new ApiCallback2() {
            @Override
            public void onSuccess(String body, RequestTag tag, Response response) {
                final Object result;
                try {
                    // A non-2xx reply becomes an error with its status as the code, for example
                    // "404" with the reason phrase.
                    if (!response.isSuccessful()) {
                        deliverError(callback, cancelled, String.valueOf(response.code()), response.message());
                        return;
                    }
                    // A null body becomes "", which JSONObject rejects, so it ends in the catch as
                    // -9999.
                    JSONObject json = new JSONObject(body == null ? "" : body);
                    JSONObject content = json.optJSONObject("response");
                    // The result is built before posting, so the posted runnable only delivers it.
                    result = toResult(callback, content != null ? content : json);
                } catch (Exception e) {
                    deliverError(callback, cancelled, "-9999", e.getMessage());
                    return;
                }
                handler.post(() -> {
                    if (cancelled[0] || callback == null) {
                        return;
                    }
                    try {
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        // An exception from the caller's onSuccess goes back to the same
                        // callback's onError as -9999 instead of reaching the looper.
                        callback.onError("-9999", e.getMessage());
                    }
                });
            }

            @Override
            public void onError(RequestTag tag) {
                // The tag is not inspected, so every error reported here gets -9999 and the fixed
                // message.
                deliverError(callback, cancelled, "-9999", "network error");
            }
        };
        request.execute(false, false);
        return () -> cancelled[0] = true;
    }

    /**
     * POSTs body as JSON; query values are added to the url. The answer reaches callback on the
     * main thread: the body's JSON, or an error built from the response.
     */
    public static void postJson(String url, Map<String, String> query, Map<String, String> headers, String body, JsonCallback callback) {
        // Query values are encoded and added after any query already in url; a null map leaves url
        // unchanged.
        android.net.Uri.Builder uri = android.net.Uri.parse(url).buildUpon();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                uri.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        ApiRequest request = new ApiRequest();
        request.url = uri.build().toString();
        request.headers = headers;
        try {
            // Body text that is not a JSON object, null included, leaves jsonBody null instead of
            // throwing.
            request.jsonBody = new JSONObject(body);
        } catch (Exception e) {
            request.jsonBody = null;
        }
        request.callback = jsonCallback(request.url, callback);
        request.execute(false, true);
    }

    /** GETs url with the given headers; the answer reaches callback as in postJson. */
    public static void get(final String url, Map<String, String> headers, final JsonCallback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped, since OkHttp's header() rejects
                // nulls.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        app.network.okhttp.HttpClient2.InstanceHolder.instance.client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                // A transport failure posts a task with neither JSON nor response, as
                // jsonCallback's onError does.
                if (callback != null) {
                    handler.post(new ResponseDispatchTask(null, null, callback, url));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                JSONObject json = null;
                try {
                    // Only a 2xx body is parsed. An error status or an unparsable body leaves json
                    // null, while the response still goes to the task.
                    if (response.isSuccessful()) {
                        json = new JSONObject(response.body() == null ? "" : response.body().string());
                    }
                } catch (Exception e) {
                    json = null;
                } finally {
                    // The response is closed in every case before the task is posted, so the task
                    // gets a response whose body is already consumed or closed.
                    response.close();
                }
                if (callback != null) {
                    handler.post(new ResponseDispatchTask(json, response, callback, url));
                }
            }
        });
    }

    /** POSTs params as a form; the answer reaches callback as in postJson. */
    public static void postForm(String url, Map<String, String> params, Map<String, String> headers, JsonCallback callback) {
        ApiRequest request = formRequest(url, params, headers);
        request.callback = jsonCallback(url, callback);
        request.execute(false, false);
    }

    /**
     * Shared by post and postForm: params become form fields and headers pass through unchanged.
     */
    private static ApiRequest formRequest(String url, Map<String, String> params, Map<String, String> headers) {
        ApiRequest request = new ApiRequest();
        request.url = url;
        request.formParams = params;
        request.headers = headers;
        return request;
    }

    private static ApiCallback2 jsonCallback(final String url, final JsonCallback callback) {
        return new ApiCallback2() {
            @Override
            public void onSuccess(String body, RequestTag tag, Response response) {
                JSONObject json = null;
                // Unlike post, an error status is not turned into an error call here: json stays
                // null and the task receives the response.
                if (response.isSuccessful()) {
                    try {
                        json = new JSONObject(body == null ? "" : body);
                    } catch (Exception e) {
                        json = null;
                    }
                }
                if (callback != null) {
                    handler.post(new ResponseDispatchTask(json, response, callback, url));
                }
            }

            @Override
            public void onError(RequestTag tag) {
                if (callback != null) {
                    handler.post(new ResponseDispatchTask(null, null, callback, url));
                }
            }
        };
    }

    /** GETs url with the shared OkHttp client and hands the body's stream to listener. */
    public static void requestStream(String url, StreamListener listener, boolean isDirect) {
        // Answers are not posted to the main handler here; how listener is called is left to
        // StreamResponseCallback.
        app.network.okhttp.HttpClient2.InstanceHolder.instance.client
                .newCall(new okhttp3.Request.Builder().url(url).build())
                .enqueue(new StreamResponseCallback(listener, isDirect));
    }

    private static void deliverError(final ResultCallback callback, final boolean[] cancelled, final String code, final String message) {
        handler.post(() -> {
            // Cancellation is checked when the runnable runs, as on the success path.
            if (!cancelled[0] && callback != null) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * The model class named by the callback's ResultCallback type argument, filled from the JSON;
     * the JSON itself when the callback names none.
     */
    @SuppressWarnings("unchecked")
    private static Object toResult(ResultCallback callback, JSONObject json) {
        if (callback != null) {
            // Only interfaces declared directly on the callback's own class are checked. A
            // callback that inherits ResultCallback<M> from a superclass therefore gets the plain
            // JSONObject.
            for (Type type : callback.getClass().getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResultCallback.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // For an anonymous ResultCallback<M> where M extends BaseModel, the JSON fills
                    // an M. A parameterized argument, or one that is not a model such as String,
                    // falls through to the JSON.
                    if (argument instanceof Class && BaseModel.class.isAssignableFrom((Class<?>) argument)) {
                        return UiUtils.fromJsonObject(json, (Class<? extends BaseModel>) argument);
                    }
                }
            }
        }
        return json;
    }
}
