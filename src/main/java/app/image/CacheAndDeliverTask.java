/*
 * Stores a newly downloaded bitmap in the loader's memory and disk caches on the loader thread,
 * then hands it to the main thread for delivery to the ImageCallback.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CacheAndDeliverTask implements Runnable {
    public final NetworkResultHandler networkResultHandler;
    public final Bitmap bitmap;

    public CacheAndDeliverTask(NetworkResultHandler networkResultHandler, Bitmap bitmap) {
        this.networkResultHandler = networkResultHandler;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadTask loadTask = this.networkResultHandler.loadTask;
        // Memory goes first, so a lookup made while the disk write runs already hits.
        loadTask.imageLoader.memoryCache.put(loadTask.url, this.bitmap);
        LoadTask loadTask2 = this.networkResultHandler.loadTask;
        loadTask2.imageLoader.diskCache.saveBitmap(loadTask2.url, this.bitmap);
        new Handler(Looper.getMainLooper()).post(new DeliverMainTask(this));
    }
}
