/*
 * Runs a request synchronously on the caller's thread, returning the provider's start result. It
 * then removes the request from the manager's source and running maps under the manager lock.
 * RequestManager.submit uses it for requests that skip the queue.
 */
package app.capability.request;

import app.util.AppUtils2;
import app.vibrate.provider.CapabilityRequest;
import app.vibrate.provider.PerformanceProvider;
import app.vibrate.provider.ProviderManager;

public class RequestHelper {

    public static Object execute(Request2 request) {
        Object result;
        if (ProviderManager.getInstance().supports(request)) {
            // A canceled request is dispatched; otherwise any missing CapabilityRequest or
            // provider makes the result null.
            if (request.canceled) {
                result = ProviderManager.getInstance().dispatch(request);
            } else {
                CapabilityRequest capabilityRequest = ProviderManager.getInstance().findRequest(request);
                if (capabilityRequest != null) {
                    PerformanceProvider provider = capabilityRequest.provider;
                    if (provider != null) {
                        result = provider.start(capabilityRequest);
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
            }
        } else {
            AppUtils2.newBuilderWith("not support this capability!").append(request.type).toString();
            result = null;
        }
        RequestManager manager = RequestManager.SingletonHolder.INSTANCE;
        // The lock is reentrant, so this works when submit already holds it.
        manager.lock.lock();
        try {
            manager.sourceByRequest.remove(request);
            manager.runningByType.remove(request.type);
        } finally {
            manager.lock.unlock();
        }
        return result;
    }
}
