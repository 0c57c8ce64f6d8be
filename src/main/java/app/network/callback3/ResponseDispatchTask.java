/*
 * Runnable that turns one request outcome into exactly one JsonCallback call, so the outcome can
 * be posted to a handler and delivered there.
 */
package app.network.callback3;

import org.json.JSONObject;

import okhttp3.Response;

/** 将请求结果分发给回调 */
public final class ResponseDispatchTask implements Runnable {
    public final JSONObject json;
    public final Response response;
    public final JsonCallback listener;
    public final String url;

    public ResponseDispatchTask(JSONObject json, Response response, JsonCallback listener, String url) {
        this.json = json;
        this.response = response;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        // A null json with a response means the body did not parse; a null json without one means
        // no response came back.
        if (json == null) {
            if (response != null) {
                listener.onError(CallbackUtils.buildError(url, response.code(), response.message()));
            } else {
                listener.onError(CallbackUtils.buildNetworkError(url));
            }
        } else {
            listener.onResponse(json);
        }
    }
}
