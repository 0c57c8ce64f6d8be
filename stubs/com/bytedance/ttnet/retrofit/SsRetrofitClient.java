// Stand-in for the maker's network library: the Retrofit client that sends each request with OkHttp.
package com.bytedance.ttnet.retrofit;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

public class SsRetrofitClient implements Client {
    public static final SsRetrofitClient DEFAULT = new SsRetrofitClient();
    private static final OkHttpClient OK_HTTP = new OkHttpClient();

    @Override
    public Response execute(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Header header : request.getHeaders()) {
            if (header.getName() != null && header.getValue() != null) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        RequestBody body = null;
        TypedOutput out = request.getBody();
        if (out != null) {
            Buffer buffer = new Buffer();
            out.writeTo(buffer.outputStream());
            body = RequestBody.create(buffer.readByteArray(), MediaType.parse(out.mimeType()));
        } else if ("POST".equalsIgnoreCase(request.getMethod()) || "PUT".equalsIgnoreCase(request.getMethod())) {
            body = RequestBody.create(new byte[0], null);
        }
        builder.method(request.getMethod().toUpperCase(), body);
        OkHttpClient client = OK_HTTP;
        if (request.getExtraInfo() instanceof BaseRequestContext) {
            // the request's own timeouts, where it carries them
            BaseRequestContext context = (BaseRequestContext) request.getExtraInfo();
            OkHttpClient.Builder timed = OK_HTTP.newBuilder();
            if (context.timeout_connect > 0) {
                timed.connectTimeout(context.timeout_connect, TimeUnit.MILLISECONDS);
            }
            if (context.timeout_read > 0) {
                timed.readTimeout(context.timeout_read, TimeUnit.MILLISECONDS);
            }
            if (context.timeout_write > 0) {
                timed.writeTimeout(context.timeout_write, TimeUnit.MILLISECONDS);
            }
            client = timed.build();
        }
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            List<Header> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            ResponseBody responseBody = response.body();
            TypedByteArray typed = null;
            if (responseBody != null) {
                MediaType type = responseBody.contentType();
                typed = new TypedByteArray(type == null ? null : type.toString(), responseBody.bytes());
            }
            return new Response(request.getUrl(), response.code(), response.message(), headers, typed);
        }
    }
}
