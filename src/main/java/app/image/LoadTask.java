/*
 * Loader-thread step after a memory miss: tries the disk cache, then falls back to the network
 * download.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoadTask implements Runnable {
    public final ImageLoader imageLoader;
    public final Ref.ObjectRef ref;
    public final String url;
    public final ImageLoader.ImageCallback callback;

    public LoadTask(ImageLoader imageLoader, Ref.ObjectRef objectRef, String url, ImageLoader.ImageCallback imageCallback) {
        this.imageLoader = imageLoader;
        this.ref = objectRef;
        this.url = url;
        this.callback = imageCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Overwrites the holder's memory-miss value, so DeliverCallbackTask reads the disk result.
        this.ref.element = this.imageLoader.diskCache.getBitmap(this.url);
        Bitmap bitmap = (Bitmap) this.ref.element;
        // Only a non-null, unrecycled bitmap counts as a hit; null or recycled falls through to
        // the network.
        if (Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.FALSE)) {
            // Promotes the disk hit into memory so the next loadBitmap returns synchronously.
            this.imageLoader.memoryCache.put(this.url, (Bitmap) this.ref.element);
            new Handler(Looper.getMainLooper()).post(new DeliverCallbackTask(this));
            return;
        }
        // NetworkResultHandler takes over from here.
        this.imageLoader.networkLoader.load(this.url, new NetworkResultHandler(this));
    }
}
