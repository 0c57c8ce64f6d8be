/*
 * Runs when a request's remaining time is used up. Unless the strategy is USER_CANCEL or
 * USE_PROVIDERS, it marks the request canceled and dispatches it. It then finishes the request as
 * timed out, freeing its type's slot.
 */
package app.capability.request;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

import app.vibrate.provider.ProviderManager;

public class TimeoutTask implements Callable {

    public final Request2 request;

    public ScheduledFuture<Integer> future;

    public TimeoutTask(Request2 reuqest) {
        this.request = reuqest;
    }

    @Override
    public Object call() throws Exception {
        if (request.timeoutStrategy != TimeoutStrategy.USER_CANCEL && request.timeoutStrategy != TimeoutStrategy.USE_PROVIDERS) {
            request.canceled = true;
            ProviderManager.getInstance().dispatch(request);
        }
        RequestManager.SingletonHolder.INSTANCE.finish(request, true);
        return null;
    }
}
