/*
 * Converts an IM SDK HttpRequest into a request for SsRetrofitClient.DEFAULT, runs it
 * synchronously on the calling thread and returns its Response. An IOException goes to the caller.
 */
package app.im.http;

import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;

import java.io.IOException;

/**
 * Sends the IM SDK's HTTP requests through the app's network client.
 */
public final class HttpRequestExecutor {
    public static final HttpRequestExecutor instance = new HttpRequestExecutor();

    private HttpRequestExecutor() {
    }

    public Response execute(HttpRequest httpRequest) throws IOException {
        Request.Builder builder = new Request.Builder().url(httpRequest.getUrl());
        // Only a request with data gets a body, typed with its content type. Without data, the
        // method is set with a null body.
        if (httpRequest.getData() != null) {
            builder.method(httpRequest.getMethod(), new TypedByteArray(httpRequest.getContentType(), httpRequest.getData()));
        } else {
            builder.method(httpRequest.getMethod(), null);
        }
        return SsRetrofitClient.DEFAULT.execute(builder.build());
    }
}
