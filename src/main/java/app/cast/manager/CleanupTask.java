package app.cast.manager;

/**
 * Releases the stopped cast sink: its listeners, sinks and client options.
 */
public class CleanupTask implements Runnable {
    private final CastSinkManager manager;

    public CleanupTask(CastSinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initialized = false;
        manager.service.mirrorListener = null;
        manager.service.serverListener = null;
        manager.service.sinks.clear();
        manager.clientOptions.clear();
    }
}
