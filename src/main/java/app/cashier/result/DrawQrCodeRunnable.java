/*
 * Composes the final QR code image on the main thread from the bitmaps gathered at the barrier,
 * then either hands it to the follow-up operation or reports the failure to the page.
 */
package app.cashier.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.util.UiUtils;

public final class DrawQrCodeRunnable implements Runnable {
   public final CombineBarrierRunnable parent;

   @Override
   public final void run() {
      // The page hears that loading has finished before the outcome is known, so this call happens
      // on both success and failure.
      this.parent.page.onImagesLoaded();
      Bitmap qrCode = this.parent.qrRef.element;
      QrCodeBasePage page = this.parent.page;
      // A null QR bitmap means its load failed. A null logo only drops the overlay.
      if (qrCode != null) {
         int width = UiUtils.dpToPx(200.0F, page.context);
         int height = UiUtils.dpToPx(200.0F, this.parent.page.context);
         Bitmap finalQrCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(finalQrCode);
         Bitmap scaledQrCode = Bitmap.createScaledBitmap(qrCode, width, height, true);
         canvas.drawBitmap(scaledQrCode, 0.0F, 0.0F, (Paint)null);
         Bitmap logoSource = this.parent.logoRef.element;
         if (logoSource != null) {
            // The logo is drawn centred on the QR code
            Bitmap logo = Bitmap.createScaledBitmap(logoSource, UiUtils.dpToPx(33.0F, this.parent.page.context),
                    UiUtils.dpToPx(33.0F, this.parent.page.context), true);
            // For a 400 px square and a 66 px logo, both offsets are (400 - 66) / 2 = 167 px.
            canvas.drawBitmap(logo, (width - logo.getWidth()) / 2.0F, (height - logo.getHeight()) / 2.0F, (Paint)null);
         }

         canvas.save();
         canvas.restore();
         this.parent.nextOp.invoke(finalQrCode);
      } else {
         page.onQrCodeFailed(true);
      }
   }

   public DrawQrCodeRunnable(CombineBarrierRunnable parent) {
      this.parent = parent;
   }
}
