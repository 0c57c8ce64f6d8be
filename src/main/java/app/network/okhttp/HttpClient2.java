package app.network.okhttp;

import java.util.concurrent.TimeUnit;

import x.f_2;
import x.z_2;

/** HttpClient2 内部持有 HTTP 客户端与默认 Callback */
public class HttpClient2 {
    public z_2 client;
    public f_2 defaultCallback = new NoOpCallback();
    /**
     * Private; the single instance comes from InstanceHolder.
     */
    private HttpClient2() {
        z_2.b builder = new z_2.b();
        builder.d(10L, TimeUnit.SECONDS);
        client = new z_2(builder);
    }

     /** 内部静态类实现单例 */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, through class initialization.
         */
        public static HttpClient2 instance = new HttpClient2();
    }
}
