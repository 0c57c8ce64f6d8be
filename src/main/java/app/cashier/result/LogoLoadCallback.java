/*
 * Receives the logo load result from ImageLoader, stores it in the shared ref on a pool thread and
 * then waits at the barrier for the QR callback. A successful load stores the bitmap and a failed
 * one stores null, so drawing goes ahead either way. If neither method is ever called, a two-party
 * barrier never trips and nothing is drawn.
 */
package app.cashier.result;

import android.graphics.Bitmap;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import app.image.ImageLoader;
import kotlin.jvm.internal.Ref;

public final class LogoLoadCallback implements ImageLoader.DualImageCallback {
   public final ExecutorService executor;
   public final Ref.ObjectRef<Bitmap> bitmapRef;
   public final CyclicBarrier barrier;

   @Override
   public void onLoaded(Bitmap bitmap) {
      // await blocks until the other party arrives, so it runs on a pool thread rather than in
      // whatever thread calls onLoaded.
      this.executor.execute(new Runnable() {
         @Override
         public final void run() {
            try {
               LogoLoadCallback.this.bitmapRef.element = bitmap;
               LogoLoadCallback.this.barrier.await();
            } catch (Throwable thrown) {
               throw LogoLoadCallback.<RuntimeException>sneakyThrow(thrown);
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
               // Null makes the draw step skip the logo overlay while still letting the barrier
               // trip.
               LogoLoadCallback.this.bitmapRef.element = null;
               LogoLoadCallback.this.barrier.await();
            } catch (Throwable thrown) {
               throw LogoLoadCallback.<RuntimeException>sneakyThrow(thrown);
            }
         }
      });
   }

   // Rethrows checked exceptions from await() without wrapping them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public LogoLoadCallback(ExecutorService executor, Ref.ObjectRef<Bitmap> bitmapRef, CyclicBarrier barrier) {
      this.executor = executor;
      this.bitmapRef = bitmapRef;
      this.barrier = barrier;
   }
}
