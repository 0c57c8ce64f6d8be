/*
 * Each outgoing request is sent with whatever header map AccountSession builds for its url. When
 * that map is non-empty, any X-Tt-Token header in the answer replaces the shared TokenState token
 * in memory and in its store. A null or empty map leaves the request untouched and ignores tokens
 * in the answer.
 */
package account.core.network;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.Map;

import account.session.AccountSession;
import account.session.TokenState;

/**
 * Puts the session headers (the X-Tt-Token among them) on each request to a token host, and keeps
 * a new token that an answer carries.
 */
public class AccountInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        Map<String, String> headers = AccountSession.buildHeaders(request.getUrl());
        if (headers != null && !headers.isEmpty()) {
            // Headers are added to a copy built from the request; the original request is not
            // changed.
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            request = builder.build();
        }
        SsResponse response = chain.proceed(request);
        TokenState state = TokenState.instance;
        // A host counts as a token host only when headers were added above.
        boolean tokenHost = headers != null && !headers.isEmpty();
        // With no TokenState instance yet, a returned token is dropped.
        if (tokenHost && response != null && response.headers() != null && state != null) {
            for (Header header : (Iterable<Header>) response.headers()) {
                // Matching ignores case, and if several headers match, the last one wins.
                if ("X-Tt-Token".equalsIgnoreCase(header.getName())) {
                    state.token = header.getValue();
                    // apply() writes the store asynchronously, while the in-memory token changes
                    // at once.
                    state.store.edit().putString("X-Tt-Token", header.getValue()).apply();
                }
            }
        }
        return response;
    }
}
