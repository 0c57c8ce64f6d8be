/*
 * Adds the token service's current request headers to each outgoing request, then passes it down
 * the interceptor chain. The headers are fetched from ServiceManager on every call, copied into a
 * Header list in the map's iteration order, and set on a rebuilt copy of the request. The response
 * from the rest of the chain is returned unchanged.
 */
package app.common.result;

import com.bytedance.mpaas.xtttoken.ITokenService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TokenHeaderInterceptor implements Interceptor {
    public SsResponse<?> intercept(Interceptor.Chain chain) throws Exception {
        SsResponse response ;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Map<String, String> headerMap = ServiceManager.getService(ITokenService.class).getRequestHeaders();
        // A null header map throws here instead of letting the request go out without the token
        // headers.
        Intrinsics.checkNotNullExpressionValue(headerMap, "getService(\n            \u2026\n        ).requestHeaders");
        // Presized to the map's size; an empty map yields an empty header list.
        List<Header> headers = new ArrayList<>(headerMap.size());
        Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            headers.add(new Header(header.getKey(), header.getValue()));
        }

        Request req = chain.request();
        Request.Builder reqBuild = req.newBuilder();
        Request newRequest = reqBuild.headers(headers).build();
        response = chain.proceed(newRequest);
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(chain.requ\u2026headers(headers).build())");
        return response;
    }
}
