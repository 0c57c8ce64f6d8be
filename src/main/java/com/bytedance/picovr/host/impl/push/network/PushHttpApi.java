/*
 * Supplies cached PushApiService instances for the email and VR push backends. Each getter reads
 * its base URL from the app config service on every call and looks that URL up in a map. On first
 * use it creates a Retrofit service for the URL and stores it. Both getters are synchronized on
 * the singleton, and the private lookup is reached only through them, so access to the shared map
 * is serialized.
 */
package com.bytedance.picovr.host.impl.push.network;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class PushHttpApi {
    public static final PushHttpApi INSTANCE = new PushHttpApi();
    public static final int $stable = 8;
    /**
     * Keyed by base URL. If the configured URL changes, a new service is built and the old entry
     * stays in the map.
     */
    private static final Map<String, PushApiService> ssRetrofits = new LinkedHashMap<>();

    private PushHttpApi() {
    }

    private final IAppConfigProvider getConfigProvider() {
        Object service = ServiceManager.getService(IAppConfigProvider.class);
        // Throws a NullPointerException if the service manager has no provider registered.
        Intrinsics.checkNotNullExpressionValue(service, "getService(T::class.java)");
        return (IAppConfigProvider) ((IService) service);
    }

    private final PushApiService pushApiService(String baseUrl) {
        PushApiService pushApiService = ssRetrofits.get(baseUrl);
        if (pushApiService == null) {
            Object createdService = RetrofitUtils.createSsRetrofit(baseUrl, null, null, null).create(PushApiService.class);
            Intrinsics.checkNotNullExpressionValue(createdService, "createSsRetrofit(\n      …ice::class.java\n        )");
            pushApiService = (PushApiService) createdService;
            ssRetrofits.put(baseUrl, pushApiService);
        }
        return pushApiService;
    }

    public final synchronized PushApiService getEmailPushStatusApi() {
        return pushApiService(getConfigProvider().getEmailPushBaseUrl());
    }

    public final synchronized PushApiService getVRPushStatusApi() {
        return pushApiService(getConfigProvider().getVrPushBaseUrl());
    }
}
