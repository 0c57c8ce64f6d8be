/*
 * Attaches a request context to every request before passing it on. The context sets ten-second
 * connect, read and write timeouts at both the request level and the socket level.
 */
package app.network.interceptor;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.http.RequestContext;

public class TimeoutInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();

        BaseRequestContext reqContext = new RequestContext();
        //timeouts for connect, read and write = 10 seconds = 10000 ms
        reqContext.timeout_connect = 10 * 1000L;
        reqContext.timeout_read = 10 * 1000L;
        reqContext.timeout_write = 10 * 1000L;

        // The socket-level limits repeat the request-level values so that both layers stop after
        // the same 10000 ms.
        reqContext.socket_connect_timeout = 10 * 1000L;
        reqContext.socket_read_timeout = 10 * 1000L;
        reqContext.socket_write_timeout = 10 * 1000L;

        request.setExtraInfo(reqContext);

        request = request.newBuilder()
                .build();
        return chain.proceed(request);
    }
}
