/*
 * Receives the QR image load result from ImageLoader and, on a pool thread, stores it in the
 * shared ref before waiting at the barrier alongside the logo callback, if there is one. A failed
 * load stores null, which the draw step turns into onQrCodeFailed(true) instead of a composed
 * image.
 */
package app.cashier.result;

import android.graphics.Bitmap;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import app.image.ImageLoader;
import kotlin.jvm.internal.Ref;

public final class QrCodeLoadCallback implements ImageLoader.DualImageCallback {
   public final ExecutorService executor;
   public final Ref.ObjectRef<Bitmap> bitmapRef;
   public final CyclicBarrier barrier;

   @Override
   public void onLoaded(Bitmap bitmap) {
      // The store must come before await. CyclicBarrier makes writes made before await visible to
      // the barrier action, so the draw step reads this bitmap.
      this.executor.execute(new Runnable() {
         @Override
         public final void run() {
            try {
               QrCodeLoadCallback.this.bitmapRef.element = bitmap;
               QrCodeLoadCallback.this.barrier.await();
            } catch (Throwable thrown) {
               throw QrCodeLoadCallback.<RuntimeException>sneakyThrow(thrown);
            }
         }
      });
   }

   @Override
   public void onFailed(Bitmap bitmap) {
      this.executor.execute(new Runnable() {
         @Override
         public final void run() {
            try {
               // Still waits after a failure, because skipping await would leave the barrier
               // untripped and no outcome reported.
               QrCodeLoadCallback.this.bitmapRef.element = null;
               QrCodeLoadCallback.this.barrier.await();
            } catch (Throwable thrown) {
               throw QrCodeLoadCallback.<RuntimeException>sneakyThrow(thrown);
            }
         }
      });
   }

   // Rethrows checked exceptions from await() without wrapping them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public QrCodeLoadCallback(ExecutorService executor, Ref.ObjectRef<Bitmap> bitmapRef, CyclicBarrier barrier) {
      this.executor = executor;
      this.bitmapRef = bitmapRef;
      this.barrier = barrier;
   }
}
