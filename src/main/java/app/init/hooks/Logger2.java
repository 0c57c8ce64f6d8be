/*
 * Network API hook that delegates common-parameter injection to IBdtrackerService, looked up on
 * every call. Without the service, URLs come back unchanged, maps stay empty and putCommonParams
 * does nothing. Verify params and the ok and error handlers are pass-throughs. onTryInit blocks
 * for up to two seconds on the latch while no device id is known, so init waits until the latch
 * reaches zero or the timeout passes.
 */
package app.init.hooks;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Logger2 implements NetworkParams.ApiProcessHook {
    public final CountDownLatch latch;

    public Logger2(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);
        if (appLogService != null) {
            url = appLogService.addCommonParams(url, isApi);
        }
        return url;
    }

    @Override
    public Map<String, String> getCommonParamsByLevel(int level) {
        IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);
        // A fresh map per call, returned empty when the service is missing.
        HashMap<String, String> map = new HashMap<>();
        if (appLogService != null) {
            appLogService.putCommonParamsWithLevel(map, true, level);
        }
        return map;
    }

    @Override
    public String addRequestVertifyParams(String url, boolean isSsl, Object... extras) {
        return url;
    }

    @Override
    public void handleApiOk(String url, long elapse, BaseHttpRequestInfo response) {
    }

    @Override
    public void handleApiError(String url, Throwable e, long elapse, BaseHttpRequestInfo response) {
    }

    @Override
    public void onTryInit() {
        try {
            IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);
            // Wait briefly for the device id before continuing
            if ((appLogService != null ? appLogService.getDeviceId() : null) == null) {
                // The boolean result is ignored, so after a two-second timeout init proceeds
                // without a device id.
                this.latch.await(2L, TimeUnit.SECONDS);
            }
        } catch (Throwable e) {
            // InterruptedException and any other throwable leave unwrapped, with their original
            // type.
            throw rethrow(e);
        }
    }

    @Override
    public void putCommonParams(Map param, boolean isSsl) {
        IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);
        if (appLogService != null) {
            appLogService.putCommonParams(param, isSsl);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked at runtime, so the original throwable is thrown as
        // is.
        throw (T) thrown;
    }
}
