/*
 * Main-thread step that hands a downloaded bitmap, already cached by CacheAndDeliverTask, to the
 * original ImageCallback.
 */
package app.image;

public final class DeliverMainTask implements Runnable {
    public final CacheAndDeliverTask cacheAndDeliverTask;

    public DeliverMainTask(CacheAndDeliverTask cacheAndDeliverTask) {
        this.cacheAndDeliverTask = cacheAndDeliverTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageLoader.ImageCallback callback = this.cacheAndDeliverTask.networkResultHandler.loadTask.callback;
        if (callback != null) {
            // Reaches the callback through the handler chain back to the LoadTask.
            callback.onLoaded(this.cacheAndDeliverTask.bitmap);
        }
    }
}
