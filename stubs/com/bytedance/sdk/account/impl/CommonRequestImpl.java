// Stand-in for the account SDK: a plain GET or form POST to a passport url, answered on the main thread.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CommonRequestImpl {
    private static final CommonRequestImpl sInstance = new CommonRequestImpl();

    public static CommonRequestImpl instance() {
        return sInstance;
    }

    public void doCommonRequest(final String url, final Map<String, String> params, final Map<String, String> headers,
                                final boolean post, final AbsApiCall<BaseApiResponse> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Answers.post(callback, request(url, params, headers, post));
            }
        }, "account-request").start();
    }

    static BaseApiResponse request(String url, Map<String, String> params, Map<String, String> headers, boolean post) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            response.error = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                response.result = new JSONObject(buffer.toString("UTF-8"));
            }
            response.success = response.error == 200 && "success".equals(response.result.optString("message"));
        } catch (Exception e) {
            response.success = false;
            response.errorMsg = e.getMessage();
        }
        return response;
    }
}
