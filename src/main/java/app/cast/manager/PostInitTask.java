/*
 * Sets started from initialized: after a failed init or CleanupTask, it leaves started false.
 */
package app.cast.manager;

/**
 * Starts the initialised cast sink.
 */
public class PostInitTask implements Runnable {
    private final CastSinkManager manager;

    public PostInitTask(CastSinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.started = manager.initialized;
    }
}
