// Stand-in for the maker's utility library: a plain HTTP client; the default one sends with OkHttp.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class NetworkClient {
    private static NetworkClient sDefault;

    public static synchronized NetworkClient getDefault() {
        if (sDefault == null) {
            sDefault = new OkHttpNetworkClient();
        }
        return sDefault;
    }

    public static synchronized void setDefault(NetworkClient client) {
        sDefault = client;
    }

    public String get(String url) throws Exception {
        return get(url, null, null);
    }

    public abstract String get(String url, Map<String, String> headers, ReqContext reqContext) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers, ReqContext reqContext) throws Exception;

    public abstract String post(String url, byte[] data, Map<String, String> headers, ReqContext reqContext) throws Exception;

    public static class ReqContext {
        public int timeout;
        public boolean addCommonParams;
    }

    static final class OkHttpNetworkClient extends NetworkClient {
        private final OkHttpClient client = new OkHttpClient();

        private String run(String url, Map<String, String> headers, RequestBody body) throws IOException {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                builder.post(body);
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new CommonHttpException(response.code(), response.message());
                }
                return response.body() == null ? null : response.body().string();
            }
        }

        @Override
        public String get(String url, Map<String, String> headers, ReqContext reqContext) throws Exception {
            return run(url, headers, null);
        }

        @Override
        public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, ReqContext reqContext) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Pair<String, String> p : params) {
                    form.add(p.first, p.second == null ? "" : p.second);
                }
            }
            return run(url, headers, form.build());
        }

        @Override
        public String post(String url, byte[] data, Map<String, String> headers, ReqContext reqContext) throws Exception {
            return run(url, headers, RequestBody.create(data == null ? new byte[0] : data, MediaType.parse("application/octet-stream")));
        }
    }
}
