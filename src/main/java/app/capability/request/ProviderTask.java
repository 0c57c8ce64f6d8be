/*
 * Wraps a request in a Callable that passes it to the provider manager's dispatch and returns
 * null.
 */
package app.capability.request;

import java.util.concurrent.Callable;

import app.vibrate.provider.ProviderManager;

public class ProviderTask implements Callable {

    public final Request2 request;

    public ProviderTask(Request2 request) {
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        ProviderManager.getInstance().dispatch(request);
        return null;
    }
}
