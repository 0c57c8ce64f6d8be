// Stand-in for the maker's network library: makes Retrofit instances (one per base url for the shared ones)
// that run the global interceptors, then their own, then OkHttp.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RetrofitUtils {
    private static final List<Interceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !sInterceptors.contains(interceptor)) {
            sInterceptors.add(interceptor);
        }
    }

    /** The converter and call adapter factories of the real library are not used: bodies are JSON. */
    public static Retrofit createRetrofit(String baseUrl, List<Interceptor> interceptors, Object converterFactory,
                                          Object callAdapterFactory, Client.Provider provider) {
        final List<Interceptor> own = interceptors == null ? new ArrayList<>() : interceptors;
        // the global interceptors, as they are at each call, then this instance's own
        List<Interceptor> all = new java.util.AbstractList<Interceptor>() {
            @Override
            public Interceptor get(int index) {
                int global = sInterceptors.size();
                return index < global ? sInterceptors.get(index) : own.get(index - global);
            }

            @Override
            public int size() {
                return sInterceptors.size() + own.size();
            }
        };
        return new Retrofit(baseUrl, all, provider);
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<Interceptor> interceptors, Object converterFactory,
                                            Object callAdapterFactory) {
        return createRetrofit(baseUrl, interceptors, converterFactory, callAdapterFactory, null);
    }

    public static synchronized Retrofit getSsRetrofit(String baseUrl) {
        Retrofit retrofit = sRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = createSsRetrofit(baseUrl, null, null, null);
            sRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <S> S createService(Retrofit retrofit, Class<S> service) {
        return retrofit == null ? null : retrofit.create(service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return createService(getSsRetrofit(baseUrl), service);
    }
}
