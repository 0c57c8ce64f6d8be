package app.image;

import android.graphics.Bitmap;

/**
 * Delivers a disk hit to the ImageCallback on the main thread. The bitmap comes from the shared
 * ref, and a null callback is skipped.
 */
public final class DeliverCallbackTask implements Runnable {
    public final LoadTask loadTask;

    public DeliverCallbackTask(LoadTask loadTask2) {
        this.loadTask = loadTask2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadTask loadTask2 = this.loadTask;
        ImageLoader.ImageCallback callback = loadTask2.callback;
        if (callback != null) {
            callback.onLoaded((Bitmap) loadTask2.ref.element);
        }
    }
}
