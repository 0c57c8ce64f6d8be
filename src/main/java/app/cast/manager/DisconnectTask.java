/*
 * Clears only the started flag; initialized and the listeners stay, so PostInitTask can start
 * again.
 */
package app.cast.manager;

/**
 * Stops the cast sink.
 */
public class DisconnectTask implements Runnable {
    private final CastSinkManager manager;

    public DisconnectTask(CastSinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.started = false;
    }
}
