/*
 * Lazily created shared OkHttp client with a 10-second connect timeout and a no-op fallback
 * callback.
 */
package app.network.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

/** HttpClient2 内部持有 HTTP 客户端与默认 Callback */
public class HttpClient2 {
    public OkHttpClient client;
    public Callback defaultCallback = new NoOpCallback();
    private HttpClient2() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        client = builder.build();
    }

     /** 内部静态类实现单例 */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed; JVM class initialization makes that
         * creation happen once.
         */
        public static HttpClient2 instance = new HttpClient2();
    }
}
