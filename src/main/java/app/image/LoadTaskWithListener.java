/*
 * Loader-thread step after a memory miss for the listener variant: tries the disk cache, then the
 * network, whose result goes to NetworkResultListenerHandler.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoadTaskWithListener implements Runnable {
    public final ImageLoader imageLoader;
    public final Ref.ObjectRef ref;
    public final String url;
    public final ImageLoader.DualImageCallback callback;

    public LoadTaskWithListener(ImageLoader imageLoader, Ref.ObjectRef objectRef, String url, ImageLoader.DualImageCallback dualImageCallback) {
        this.imageLoader = imageLoader;
        this.ref = objectRef;
        this.url = url;
        this.callback = dualImageCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Replaces the memory-miss value in the shared holder with the disk result.
        this.ref.element = this.imageLoader.diskCache.getBitmap(this.url);
        Bitmap bitmap = (Bitmap) this.ref.element;
        // A null or recycled bitmap makes areEqual false and leads to the network path.
        if (Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.FALSE)) {
            // Copies the disk hit into memory so later calls skip the loader thread.
            this.imageLoader.memoryCache.put(this.url, (Bitmap) this.ref.element);
            new Handler(Looper.getMainLooper()).post(new DeliverListenerTask(this));
            return;
        }
        // Success or failure of the download is handled by NetworkResultListenerHandler.
        this.imageLoader.networkLoader.load(this.url, new NetworkResultListenerHandler(this));
    }
}
