/*
 * Adapts OkHttp's Callback into onSuccess, which gets the body text, and onError; both receive the
 * request's RequestTag, or null.
 */
package app.network.okhttp;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 封装 Callback：解析 body、tag，并将 response 传回去 */
public abstract class ApiCallback2 implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // req.tag() returns the Object.class tag, which ApiRequest sets to itself, so a tag is
        // found only when that slot holds a RequestTag.
        RequestTag tag = null;
        Request req = call.request();
        if (req != null) {
            Object tagObj = req.tag();
            if (tagObj instanceof RequestTag) {
                tag = (RequestTag) tagObj;
            }
        }
        onError(tag);
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it, so subclasses must not read
        // response.body() again.
        String body = response.body().string();
        RequestTag tag = null;
        Request req = response.request();
        if (req != null) {
            Object tagObj = req.tag();
            if (tagObj instanceof RequestTag) {
                tag = (RequestTag) tagObj;
            }
        }
        onSuccess(body, tag, response);
    }
    public abstract void onSuccess(@Nullable String body, RequestTag tag, Response response);
    public abstract void onError(RequestTag tag);
}
