/*
 * Main-thread step that passes a bitmap found in the disk cache to the DualImageCallback of a
 * LoadTaskWithListener.
 */
package app.image;

import android.graphics.Bitmap;

public final class DeliverListenerTask implements Runnable {
    public final LoadTaskWithListener loadTask;

    public DeliverListenerTask(LoadTaskWithListener loadTaskWithListener) {
        this.loadTask = loadTaskWithListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadTaskWithListener loadTaskWithListener = this.loadTask;
        ImageLoader.DualImageCallback dualImageCallback = loadTaskWithListener.callback;
        if (dualImageCallback != null) {
            // Reads the holder LoadTaskWithListener overwrote with the disk result.
            dualImageCallback.onLoaded((Bitmap) loadTaskWithListener.ref.element);
        }
    }
}
