/*
 * Holds the url, headers, parameters, JSON body and callback of one request, builds an OkHttp
 * Request from them and runs it on the shared HttpClient2 client. The instance tags its own
 * request, so ApiCallback2 subclasses get it back as the RequestTag. Fields are set directly
 * before execute, which reads them at call time, so later changes affect only later calls.
 */
package app.network.okhttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;


/**
 * 网络请求类（单请求模型） 支持 JSON POST、表单 POST、GET 三种请求构建及回调处理
 */
public class ApiRequest implements RequestTag {
        public String url; // 请求地址
        /**
         * When null, execute falls back to HttpClient2's defaultCallback, which ignores failures
         * and closes responses.
         */
        public ApiCallback2 callback; // 请求回调
        /**
         * Keys and values must be non-null; buildFormRequest throws NullPointerException on
         * either.
         */
        public Map<String, String> formParams; // 表单参数（用于表单请求）
        /**
         * Applied with addHeader, so these add to, rather than replace, any header of the same
         * name.
         */
        public Map<String, String> headers; // 请求头（用于 JSON、表单、GET）
        /**
         * Read only by buildGetRequest, which execute does not call.
         */
        public Map<String, String> queryParams; // Query 参数（用于 GET 请求）
        /**
         * A null body is sent as an empty string, still with the JSON content type.
         */
        public JSONObject jsonBody; // JSON 请求体
        

        /**
         * 执行请求
         * param isSync 是否同步请求(true:同步请求)(false:异步请求)
         * param isJson 确定是json还是表单
         */
        public void execute(boolean isSync, boolean isJson) {
            HttpClient2 httpClient = HttpClient2.InstanceHolder.instance;
            // Touching InstanceHolder creates the shared client on first use; the check only
            // guards against a null holder field.
            Objects.requireNonNull(httpClient);
            Callback responseCallback = getCallback();
            if (responseCallback == null) {
                // Substituted before the request is built, so both the sync and async paths have a
                // callback to call.
                responseCallback = httpClient.defaultCallback;
            }

            Request request;
            // true builds a JSON POST, false a form POST; execute never uses buildGetRequest.
            if (isJson) {
                request = buildJsonRequest();
            } else {
                request = buildFormRequest();
            }

            Call newCall = httpClient.client.newCall(request);
            // In sync mode the callback runs on this thread. An IOException from newCall.execute() or from
            // the callback's onResponse itself goes to onFailure, so one call can reach both methods.
            if (isSync) {
                try {
                    responseCallback.onResponse(newCall, newCall.execute());
                } catch (IOException e) {
                    e.printStackTrace();
                    responseCallback.onFailure(newCall, e);
                }
            } else {
                // 异步请求
                newCall.enqueue(responseCallback);
            }

        }

        /**
         * JSON 请求构建（POST）
         */
        public Request  buildJsonRequest() {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            RequestBody body = RequestBody.create(JSON, jsonBody != null ? jsonBody.toString() : "");
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", body);
            // Keyed by Object.class so that the plain req.tag() in ApiCallback2 returns this
            // instance.
            builder.tag(Object.class, this);
                if (this.headers != null && headers.size() > 0) {
                    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        builder.addHeader(key, value);
                    }
                }
            return builder.build();
        }

        /**
         * 表单请求构建（POST）
         */
        public Request buildFormRequest() {
            FormBody.Builder form = new FormBody.Builder();
            if (this.formParams != null) {
                for (String key : this.formParams.keySet()) {
                    String value = this.formParams.get(key);
                    // Both are checked before add so that a null fails with a named message; map
                    // iteration order becomes the form field order.
                    Objects.requireNonNull(key, "name == null");
                    Objects.requireNonNull(value, "value == null");
                    form.add(key, value);
                }
            }
            FormBody body = form.build();
            
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", body);
            builder.tag(Object.class, this);
                if (this.headers != null && headers.size() > 0) {
                    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        builder.addHeader(key, value);
                    }
                }
            return builder.build();
        }

        /**
         * GET 请求构建
         */
        public Request buildGetRequest() {
            // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https
            // address.
            HttpUrl.Builder httpBuilder = HttpUrl.get(url).newBuilder();
            if (this.queryParams != null) {
                for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                    httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            // Unlike the POST builders, this sets no tag and no method, so the request is a GET.
            requestBuilder.url(httpBuilder.build());
            // Header 也可添加（如需）
            if (this.headers != null && this.headers.size() > 0) {
                for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    requestBuilder.addHeader(key, value);
                }
            }
            return requestBuilder.build();
        }

        public ApiCallback2 getCallback() {
            return this.callback;
        }
    }
