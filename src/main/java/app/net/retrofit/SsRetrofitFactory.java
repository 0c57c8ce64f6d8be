/*
 * Single shared factory that builds an implementation of a service interface on the SsRetrofit
 * instance for the given base URL. It first rejects a null URL or a null class.
 */
package app.net.retrofit;

import com.bytedance.ttnet.utils.RetrofitUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SsRetrofitFactory {
    public static final SsRetrofitFactory instance = new SsRetrofitFactory();

    public <S> S createService(String baseUrl, Class<S> serviceClass) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
        return RetrofitUtils.createService(RetrofitUtils.getSsRetrofit(baseUrl), serviceClass);
    }
}
