/*
 * Builds service interfaces against one fixed base URL by delegating each create call to
 * RetrofitUtils.createSsService. HostNetworkDepend makes one instance per requested base URL.
 */
package app.dalnelio.depend;

import com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RetrofitCreator implements XIRetrofit {
    public final String baseUrl;

    public RetrofitCreator(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit
    public <T> T create(Class<T> service) {
        Intrinsics.checkNotNullParameter(service, "service");
        return (T) RetrofitUtils.createSsService(this.baseUrl, service);
    }
}
