package app.network.okhttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

import org.json.JSONObject;

import x.b0_2;
import x.c0_2;
import x.f_2;
import x.r_2;
import x.u_2;
import x.x_2;

/**
 * 网络请求类（单请求模型） 支持 JSON POST、表单 POST、GET 三种请求构建及回调处理
 */
public class ApiRequest implements RequestTag {
        public String url; // 请求地址
        public ApiCallback2 callback; // 请求回调
        /**
         * buildFormRequest sends these as the form body fields, not as request headers.
         */
        public Map<String, String> headers; // 表单参数（用于表单请求）
        /**
         * All three builders add these as request headers.
         */
        public Map<String, String> params; // 请求头（用于 JSON、表单、GET）
        public Map<String, String> queryParams; // Query 参数（用于 GET 请求）
        public JSONObject jsonBody; // JSON 请求体
        

        /**
         * 执行请求
         * param isSync 是否同步请求(true:同步请求)(false:异步请求)
         * param type  确定是json还是表单
         */
        public void execute2(boolean isSync, boolean type) {
            HttpClient2 httpClient = HttpClient2.InstanceHolder.instance;
            // instance is public and non-final; if it is set to null, this throws.
            Objects.requireNonNull(httpClient);
            f_2 callback2 = getCallback();
            // With no callback, NoOpCallback is used and the result is lost.
            if (callback2 == null) {
                callback2 = httpClient.defaultCallback;
            }

            Request request;
            // true builds a JSON POST, false a form POST; execute2 never uses buildGetRequest.
            if (type) {
                request = buildJsonRequest();
            } else {
                request = buildFormRequest();
            }

            x.e newCall = httpClient.client.a(request);
            // In sync mode the callback runs on this thread. An IOException from execute() or from
            // callback2.onResponse itself goes to onFailure, so one call can reach both methods.
            if (isSync) {
                try {
                    callback2.onResponse(newCall, ((b0_2) newCall).execute());
                } catch (IOException e2) {
                    e2.printStackTrace();
                    callback2.onFailure(newCall, e2);
                }
            } else {
                // 异步请求
                ((b0_2) newCall).m(callback2);
            }

        }

        /**
         * JSON 请求构建（POST）
         */
        public Request  buildJsonRequest() {

            x_2 JSON = x_2.d("application/json; charset=utf-8");

            // A null jsonBody sends an empty body with the JSON content type.
            c0_2 body = c0_2.create(JSON, jsonBody != null ? jsonBody.toString() : "");
            Request.Builder builder = new Request.Builder();
            builder.g(url);
            builder.e("POST", body);
            // The tag lets ApiCallback2 hand this request back as its RequestTag.
            builder.tag(Object.class, this);
                if (this.params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : this.params.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        builder.c.a(key, value);
                    }
                }
            return builder.a();
        }

        /**
         * 表单请求构建（POST）
         */
        public Request buildFormRequest() {
            List<String> names = new ArrayList<>();
            List<String> values = new ArrayList<>();
            if (this.headers != null) {
                for (String key : this.headers.keySet()) {
                    String value = this.headers.get(key);
                    // A null key or value throws here, on the caller's thread, before any callback
                    // runs.
                    Objects.requireNonNull(key, "name == null");
                    Objects.requireNonNull(value, "value == null");
                    // names and values are added in pairs so their indexes stay aligned.
                    names.add(u_2.c(key," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,true,null));
                    values.add(u_2.c(value," \"':;<=>@[]^`{}|/\\?#&!$(),~",false,false,true,true,null));
                }
            }
            r_2 body = new r_2(names, values);
            
            Request.Builder builder = new Request.Builder();
            builder.g(url);
            builder.e("POST", body);
            builder.tag(Object.class, this);
                if (this.params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : this.params.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        builder.c.a(key, value);
                    }
                }
            Request request = builder.a();
            return request;
        }

        /**
         * GET 请求构建
         */
        public Request buildGetRequest() {
            u_2.a httpBuilder = u_2.n(url).l();
            if (this.queryParams != null) {
                for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                    httpBuilder.b(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            // No tag is set, so ApiCallback2 gets a null RequestTag for GET requests.
            requestBuilder.h(httpBuilder.c());
            // Header 也可添加（如需）
            if (this.params != null && this.params.size() > 0) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    requestBuilder.c.a(key, value);
                }
            }
            Request request = requestBuilder.a();
            return request;
        }

        public ApiCallback2 getCallback() {
            return this.callback;
        }
    }
