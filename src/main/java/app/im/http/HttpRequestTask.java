/*
 * Runs one request through HttpRequestExecutor. The response, the executor and the SDK callback go
 * to a ResponseCallbackTask, which runs at once on the same thread.
 */
package app.im.http;

import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;

import java.io.IOException;

/**
 * Runs one IM SDK HTTP request and hands its answer to the SDK's callback.
 */
public final class HttpRequestTask implements Runnable {
    private final HttpRequest request;
    private final HttpCallback callback;

    public HttpRequestTask(HttpRequest request, HttpCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            new ResponseCallbackTask(HttpRequestExecutor.instance.execute(request), HttpRequestExecutor.instance, callback).run();
        } catch (IOException e) {
            // An IOException reaches the callback as a failure with two empty strings and -1.
            callback.onFailure(e, "", "", -1);
        }
    }
}
