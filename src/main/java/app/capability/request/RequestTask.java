/*
 * Runs a dequeued request on the manager's scheduler. A canceled request is dispatched; otherwise
 * its provider's start is called and the result is ignored. It then always calls finish with
 * timeout false. That frees the type's slot and starts the next queued request only when no
 * TimeoutTask is attached.
 */
package app.capability.request;

import java.util.concurrent.Callable;

import app.util.AppUtils2;
import app.vibrate.provider.CapabilityRequest;
import app.vibrate.provider.PerformanceProvider;
import app.vibrate.provider.ProviderManager;

public class RequestTask implements Callable {

    public final Request2 request;

    public RequestTask(Request2 request) {
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        if (ProviderManager.getInstance().supports(request)) {
            if (!request.canceled) {
                CapabilityRequest capabilityRequest = ProviderManager.getInstance().findRequest(request);
                if (capabilityRequest != null) {
                    PerformanceProvider provider = capabilityRequest.provider;
                    if (provider != null) {
                        provider.start(capabilityRequest);
                    }
                }
            } else {
                ProviderManager.getInstance().dispatch(request);
            }
        } else {
            AppUtils2.newBuilderWith("no provider support this ability ").append(request.type).toString();
        }
        RequestManager.SingletonHolder.INSTANCE.finish(request, false);
        return null;
    }
}
