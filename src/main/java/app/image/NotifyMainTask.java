/*
 * Main-thread step that hands a downloaded and cached bitmap to the DualImageCallback reached
 * through CacheAndNotifyTask.
 */
package app.image;

public final class NotifyMainTask implements Runnable {
    public final CacheAndNotifyTask cacheAndNotifyTask;

    public NotifyMainTask(CacheAndNotifyTask cacheAndNotifyTask) {
        this.cacheAndNotifyTask = cacheAndNotifyTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageLoader.DualImageCallback dualImageCallback = this.cacheAndNotifyTask.networkResultListenerHandler.loadTask.callback;
        if (dualImageCallback != null) {
            // Runs only after both cache writes in CacheAndNotifyTask have finished.
            dualImageCallback.onLoaded(this.cacheAndNotifyTask.bitmap);
        }
    }
}
