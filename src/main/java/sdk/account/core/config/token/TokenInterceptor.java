package sdk.account.core.config.token;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.Map;

import account.session.AccountSession;

/**
 * Puts the session token headers the account layer gives for a request's url on that request,
 * beside the headers it already has.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        Map<String, String> headers = AccountSession.buildHeaders(request.getUrl());
        if (headers == null || headers.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
