/*
 * Receives the download result for a LoadTask: a usable bitmap is sent to the loader thread for
 * caching and delivery, otherwise a failure event carrying the URL is recorded.
 */
package app.image;

import android.graphics.Bitmap;

import app.pay.sdk.base.EventTracker;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkResultHandler implements NetworkImageLoader.ResultCallback {
    public final LoadTask loadTask;

    public NetworkResultHandler(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Null and recycled bitmaps both go to the failure path.
        if (Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.FALSE)) {
            // Posting moves the cache writes off the thread that delivered the result.
            this.loadTask.imageLoader.handler.post(new CacheAndDeliverTask(this, bitmap));
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", this.loadTask.url);
            // The ImageCallback has no failure method, so this path only records the event.
            EventTracker.getInstance().onEvent("wallet_rd_image_loader_failed", jSONObject);
        } catch (Throwable throwable) {
            // A JSONException from put is rethrown unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so the exception keeps its type.
        throw (T) thrown;
    }
}
