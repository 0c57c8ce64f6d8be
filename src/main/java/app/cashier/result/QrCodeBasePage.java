/*
 * Base for pages that show a generated QR code. loadQrCode requests the QR bitmap, and an optional
 * logo, through ImageLoader. Each callback stores its bitmap in a shared ref on a pool thread and
 * waits at one CyclicBarrier, whose action posts the drawing to the main thread. Subclasses supply
 * data binding, actions and the onImagesLoaded and onQrCodeFailed hooks that drawing calls.
 */
package app.cashier.result;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.cashier.model.WrapperModel;
import app.ui.view.PollTask;
import app.image.ImageLoader;
import app.page.BaseViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public abstract class QrCodeBasePage extends BaseViewHolder {
   /**
    * A cached pool lets the QR and logo callbacks wait at the barrier at the same time, and its idle threads time out.
    */
   public final ExecutorService executor = Executors.newCachedThreadPool();
   public PollTask pollTask;
   public WrapperModel wrapperModel;
   public boolean hasLoaded;

   public abstract void bindData(WrapperModel data);

   public abstract void onImagesLoaded();

   public abstract void initActions();

   public abstract void onQrCodeFailed(boolean show);

   public final void loadQrCode(ExecutorService executor, String qrCodeUrl, String logoUrl, Function1<? super Bitmap, Unit> nextOp) {
      if (!TextUtils.isEmpty(qrCodeUrl)) {
         // There is one party per image. With a logo URL the barrier needs both callbacks; without
         // one, the QR callback trips it alone.
         int parties = !TextUtils.isEmpty(logoUrl) ? 2 : 1;
         if (executor instanceof ThreadPoolExecutor) {
            // Each party holds a pool thread in await until the others arrive, so a pool smaller
            // than parties could never trip the barrier. A cached pool's maximum is
            // Integer.MAX_VALUE, so it passes. Any failed check returns silently, and nextOp is
            // never called.
            if (((ThreadPoolExecutor)executor).getMaximumPoolSize() >= parties) {
               Ref.ObjectRef<Bitmap> qrRef = new Ref.ObjectRef<>();
               qrRef.element = null;
               Ref.ObjectRef<Bitmap> logoRef = new Ref.ObjectRef<>();
               logoRef.element = null;
               // Composes the QR code once the QR image and, if given, the logo have arrived
               CyclicBarrier barrier = new CyclicBarrier(parties, new CombineBarrierRunnable(this, qrRef, logoRef, nextOp));
               if (!TextUtils.isEmpty(qrCodeUrl)) {
                  ImageLoader.Companion.getInstance().loadBitmapWithListener(qrCodeUrl, new QrCodeLoadCallback(executor, qrRef, barrier));
               }

               if (!TextUtils.isEmpty(logoUrl)) {
                  ImageLoader.Companion.getInstance().loadBitmapWithListener(logoUrl, new LogoLoadCallback(executor, logoRef, barrier));
               }
            }
         }
      }
   }

   public QrCodeBasePage(View contentView, int layoutId) {
      super(contentView);
      LayoutInflater.from(this.context).inflate(layoutId, (ViewGroup)contentView);
   }
}
