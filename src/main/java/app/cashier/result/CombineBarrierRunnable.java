/*
 * Acts as the barrier action that fires once every image load has reached the CyclicBarrier,
 * handing the page, both shared bitmap refs and the follow-up operation on to the drawing step.
 */
package app.cashier.result;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CombineBarrierRunnable implements Runnable {
   public final QrCodeBasePage page;
   public final Ref.ObjectRef<Bitmap> qrRef;
   public final Ref.ObjectRef<Bitmap> logoRef;
   public final Function1<? super Bitmap, Unit> nextOp;

   /**
    * Runs on the last pool thread to reach the barrier, so it posts the drawing to the main
    * looper.
    */
   @Override
   public final void run() {
      (new Handler(Looper.getMainLooper())).post(new DrawQrCodeRunnable(this));
   }

   public CombineBarrierRunnable(QrCodeBasePage page, Ref.ObjectRef<Bitmap> qrRef, Ref.ObjectRef<Bitmap> logoRef, Function1<? super Bitmap, Unit> nextOp) {
      this.page = page;
      this.qrRef = qrRef;
      this.logoRef = logoRef;
      this.nextOp = nextOp;
   }
}
