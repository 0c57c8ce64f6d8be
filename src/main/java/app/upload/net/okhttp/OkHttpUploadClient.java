/*
 * Sends upload requests with OkHttp: uploadStream posts a stream as the body, and
 * uploadWithTimeout sends a request with headers and an optional connect timeout. Each call builds
 * a fresh OkHttpClient and stores its Call in the volatile field, so cancel() from another thread
 * can abort it. The reply becomes a NetResponse holding only status code and headers, with no
 * body, and non-2xx statuses are thrown instead of returned.
 */
package app.upload.net.okhttp;

import app.upload.net.NetResponse;
import app.upload.net.UploadClient;
import app.upload.slice.UploadSession;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUploadClient implements UploadClient {

    /**
     * The most recent call from either upload method; each new request overwrites it, so cancel()
     * reaches only the latest one.
     */
    public volatile Call call = null;

    /**
     * Entries with a null key or value are dropped; a null map throws NullPointerException when
     * iterated.
     */
    public static Headers buildHeaders(Map<String, String> params) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) {
                headerBuilder.add(p.getKey(), p.getValue());
            }
        }
        return headerBuilder.build();
    }

    public NetResponse uploadStream(String url, UploadSession session, Map<String, String> headers, InputStream stream) throws Exception {
        OkHttpClient httpClient = new OkHttpClient();

        StreamRequestBody body = new StreamRequestBody(this,session, stream);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders(headers));
        builder.method("POST", body);

        Request request = builder.build();
        call = httpClient.newCall(request);
        Response response = call.execute();
        // Only the code and headers are read, so the body is released at once.
        response.close();
        // isSuccessful accepts only 200 to 299; any other status becomes an IOException carrying
        // the response's text form, so callers get a NetResponse only for 2xx replies.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }

        int code = response.code();
        Map<String, String> responseHeaders = parseHeaders(response.headers());
        return new NetResponse(code,session,responseHeaders, null, null);
    }

    public NetResponse uploadWithTimeout(String url, UploadSession session, Map<String, String> headers, int connTimeout) throws Exception {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A timeout of zero or less keeps the client's default.
        if (connTimeout > 0) {
            clientBuilder.connectTimeout(connTimeout, TimeUnit.MILLISECONDS);
        }
        OkHttpClient httpClient = clientBuilder.build();

        // No method is set on this builder, so OkHttp sends the request as a GET.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders(headers));

        Request request = builder.build();
        call = httpClient.newCall(request);
        Response response = call.execute();
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        int code = response.code();
        Map<String, String> responseHeaders = parseHeaders(response.headers());
        return new NetResponse(code,session, responseHeaders, null, null);
    }

    /**
     * Returns null for null input; when a name repeats, the last value wins because each put
     * replaces the earlier one.
     */
    public static Map<String, String> parseHeaders(Headers headers) {
        if( headers == null )return null ;
        Map<String, String> headerMap = new HashMap<String, String>();
        for (int i = 0; i < headers.size(); i++) {
            if (headers.name(i) != null && headers.value(i) != null) {
                headerMap.put(headers.name(i), headers.value(i));
            }
        }
        return headerMap;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }


}
