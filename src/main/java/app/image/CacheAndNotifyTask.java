/*
 * Stores a newly downloaded bitmap in the memory and disk caches on the loader thread, then posts
 * NotifyMainTask so the DualImageCallback receives it on the main thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CacheAndNotifyTask implements Runnable {
    public final NetworkResultListenerHandler networkResultListenerHandler;
    public final Bitmap bitmap;

    public CacheAndNotifyTask(NetworkResultListenerHandler networkResultListenerHandler, Bitmap bitmap) {
        this.networkResultListenerHandler = networkResultListenerHandler;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadTaskWithListener loadTask = this.networkResultListenerHandler.loadTask;
        // Memory first makes the bitmap visible to lookups before the slower disk save finishes.
        loadTask.imageLoader.memoryCache.put(loadTask.url, this.bitmap);
        LoadTaskWithListener loadTask2 = this.networkResultListenerHandler.loadTask;
        loadTask2.imageLoader.diskCache.saveBitmap(loadTask2.url, this.bitmap);
        new Handler(Looper.getMainLooper()).post(new NotifyMainTask(this));
    }
}
