/*
 * Records the config and context on the shared manager and marks it initialized, then reports
 * success to the listener.
 */
package app.cast.manager;

import android.content.Context;

import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.config.Config;

/**
 * Initialises the cast sink with its config on the cast thread and tells the listener.
 */
public class InitSdkTask implements Runnable {
    private final CastSinkManager manager;
    private final Config config;
    private final Context context;
    private final IInitListener listener;

    public InitSdkTask(CastSinkManager manager, Config config, Context context, IInitListener listener) {
        this.manager = manager;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no config the manager is left as it was and the listener hears error -1 instead of
        // success.
        if (config == null) {
            listener.onError(-1, "no config");
            return;
        }
        manager.config = config;
        manager.context = context;
        // Marked last, once config and context are in place.
        manager.initialized = true;
        listener.onSuccess();
    }
}
