/*
 * Builds Retrofit instances and service stubs, caching one Retrofit per base URL in a static map.
 * createService goes through createRetrofit, which copies the current InterceptorRegistry list and
 * uses clientProvider for the HTTP client. Both methods lock on the class, so the cache check and
 * the insert happen as one step.
 */
package app.network.client2;

import android.text.TextUtils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitFactory {
    public static Map<String, Retrofit> retrofits;
    /**
     * Each get() builds a new SsRetrofitClient rather than sharing one.
     */
    public static Client.Provider clientProvider = new Client.Provider() {
        @Override
        public Client get() {
            return new SsRetrofitClient();
        }
    };
    static {
        retrofits = new HashMap<>();
    }

    public static synchronized  <S> S createService(String baseUrl, Class<S> service) {
        return RetrofitUtils.createService(createRetrofit(baseUrl), service);
    }

    // Retrofit instances are cached per base URL
    public static synchronized Retrofit createRetrofit(String baseUrl) {
        // A null or empty base URL produces no Retrofit and is never cached.
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit != null) {
            return retrofit;
        }

        // Interceptors are copied at build time, so ones registered later never reach an instance
        // already in the cache.
        List<Interceptor> interceptors = new ArrayList<>();
        if (InterceptorRegistry.interceptors != null && !InterceptorRegistry.interceptors.isEmpty()) {
            interceptors.addAll(InterceptorRegistry.interceptors);
        }
        retrofit = RetrofitUtils.createRetrofit(baseUrl, interceptors, null, null, clientProvider);
        retrofits.put(baseUrl, retrofit);
        return retrofit;
    }
}
