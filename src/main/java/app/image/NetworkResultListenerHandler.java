/*
 * Receives the download result for a LoadTaskWithListener: a usable bitmap is cached and delivered
 * through the loader thread, otherwise the listener gets onFailed(null) and a failure event with
 * the URL is recorded.
 */
package app.image;

import android.graphics.Bitmap;

import app.pay.sdk.base.EventTracker;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkResultListenerHandler implements NetworkImageLoader.ResultCallback {
    public final LoadTaskWithListener loadTask;

    public NetworkResultListenerHandler(LoadTaskWithListener loadTaskWithListener) {
        this.loadTask = loadTaskWithListener;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.FALSE)) {
            // CacheAndNotifyTask writes both caches on the loader thread before notifying on the
            // main thread.
            this.loadTask.imageLoader.handler.post(new CacheAndNotifyTask(this, bitmap));
            return;
        }
        // The listener is told before the event is recorded, so a tracker failure cannot skip it.
        ImageLoader.DualImageCallback dualImageCallback = this.loadTask.callback;
        if (dualImageCallback != null) {
            // Called on the thread that delivered the result, not reposted to the main looper.
            dualImageCallback.onFailed(null);
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", this.loadTask.url);
            // Records the same failure event as NetworkResultHandler.
            EventTracker.getInstance().onEvent("wallet_rd_image_loader_failed", jSONObject);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows unchanged; erasure removes the cast at runtime.
        throw (T) thrown;
    }
}
