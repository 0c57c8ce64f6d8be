/*
 * Adapts stream responses to a ResultCallback: it decodes the body into a bitmap and delivers it
 * on the main thread, or reports null when there is no body. onEmpty and a null stream deliver
 * null on the calling thread instead.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.network.callback3.StreamListener;

import java.io.IOException;
import java.io.InputStream;

public final class NetworkLoadCallback implements StreamListener {
    public final NetworkImageLoader.ResultCallback callback;

    public NetworkLoadCallback(NetworkImageLoader.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onEmpty() {
        NetworkImageLoader.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(null);
        }
    }

    @Override
    public void onStream(InputStream inputStream) {
        try {
            // A null stream is treated as a failed download.
            if (inputStream == null) {
                NetworkImageLoader.ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }
            } else {
                // Decodes on the calling thread; decodeStream returns null for data it cannot
                // decode, which then arrives as a null result.
                final Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                // Delivery is posted to the main looper, so handlers run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        NetworkImageLoader.ResultCallback resultCallback = NetworkLoadCallback.this.callback;
                        if (resultCallback != null) {
                            resultCallback.onResult(decodeStream);
                        }
                    }
                });
                // Closed after posting; the bitmap is already decoded, so the posted delivery does
                // not read the stream.
                inputStream.close();
            }
        } catch (IOException e) {
            // An IOException from close propagates unchecked to the caller.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and erasure removes the cast at
        // runtime, so the original exception is thrown as is.
        throw (T) thrown;
    }
}
