/*
 * Main-thread step that passes a disk-cache hit to the ImageCallback.
 */
package app.image;

import android.graphics.Bitmap;

public final class DeliverCallbackTask implements Runnable {
    public final LoadTask loadTask;

    public DeliverCallbackTask(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadTask loadTask = this.loadTask;
        ImageLoader.ImageCallback callback = loadTask.callback;
        if (callback != null) {
            // ref.element now holds the bitmap LoadTask read from disk, not the earlier memory
            // miss.
            callback.onLoaded((Bitmap) loadTask.ref.element);
        }
    }
}
